package com.zallafen.android.internal

import kotlin.math.min

suspend fun <T> chunk(
    iterator: Iterator<T>,
    size: Int,
    step: Int,
    reuse: Boolean,
    keepPartial: Boolean,
    consumer: ChunkConsumer
) {
    val gap = step - size

    if (gap >= 0) {
        var list = ArrayList<T>(min(size, 1024))
        var skipping = 0

        while (iterator.hasNext()) {
            val item = iterator.next()

            if (skipping > 0) {
                skipping--
                continue
            }

            list.add(item)

            if (list.size == size) {
                consumer.invoke(list)

                if (reuse) {
                    list.clear()
                } else {
                    list = ArrayList(size)
                }

                skipping = gap
            }
        }

        // Handle remaining items in the final (possibly incomplete) chunk
        if (list.isNotEmpty() && (keepPartial || list.size == size)) {
            consumer.invoke(list)
        }
    } else {
        var buffer = RingBuffer<Any?>(arrayOfNulls(min(size, 1024)), 0)

        while (iterator.hasNext()) {
            val item: T = iterator.next()

            // append to the ring buffer
            check(buffer.size != buffer.capacity) { "ring buffer is full" }
            buffer.buffer[(buffer.startIndex + buffer.size) % buffer.capacity] = item
            buffer.size++

            if (buffer.size == buffer.capacity) {
                if (buffer.size >= size) {
                    if (reuse) {
                        consumer.invoke(buffer)
                    } else {
                        val copy = ArrayList(buffer)
                        consumer.invoke(copy)
                    }

                    buffer.removeFirst(step)
                } else {
                    // expand buffer
                    var newCapacity = buffer.capacity + (buffer.capacity shr 1) + 1
                    if (newCapacity > size) newCapacity = size

                    val newArray = if (buffer.startIndex == 0) {
                        buffer.buffer.copyOf(newCapacity)
                    } else {
                        buffer.toArray(arrayOfNulls<Any?>(newCapacity))
                    }
                    val newBuffer = RingBuffer(newArray, buffer.size)

                    buffer = newBuffer
                }
            }
        }

        if (keepPartial) {
            while (buffer.size > step) {
                if (reuse) {
                    consumer.invoke(buffer)
                } else {
                    val copy = ArrayList(buffer)
                    consumer.invoke(copy)
                }
                buffer.removeFirst(step)
            }
            if (buffer.isNotEmpty()) {
                consumer.invoke(buffer)
            }
        }
    }
}
