package com.zallafen.android.internal

import ai.onnxruntime.OnnxJavaType
import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtException
import ai.onnxruntime.OrtProvider
import ai.onnxruntime.OrtSession
import ai.onnxruntime.TensorInfo
import ai.onnxruntime.providers.NNAPIFlags
import android.os.Build
import com.zallafen.android.internal.DetectionPostprocessor.computeLetterbox
import com.zallafen.android.internal.DetectionPostprocessor.filterDetections
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.EnumSet
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.dnn.Dnn
import org.opencv.imgproc.Imgproc

class YoloDetector(
    environment: OrtEnvironment,
    modelBytes: ByteArray,
    private val classNames: List<String>,
    threads: Int,
    useNnapi: Boolean,
    private val bgrInput: Boolean = false,
    cpuArena: Boolean = true
) : AutoCloseable {
    private val session: OrtSession
    val inputSize: Int
    private val numAttributes: Int
    private val outputTransposed: Boolean
    private val numBoxes: Int

    // Reused buffers.
    private val padPixels: FloatArray
    private val inputBuffer: FloatBuffer
    private val rawOutput: FloatArray
    private val transposedOutput: FloatArray
    private val outputBuffer: FloatBuffer
    private val inputTensor: OnnxTensor
    private val outputTensor: OnnxTensor
    private val inputMap: Map<String, OnnxTensor>
    private val outputMap: Map<String, OnnxTensor>

    // Per-phase timings (ms) of the last detect() call.
    var preprocessMs: Double = 0.0
        private set
    var inferenceMs: Double = 0.0
        private set
    var postprocessMs: Double = 0.0
        private set

    // Letterbox of the previous frame; the pad colour is rewritten only when it changes.
    private var lastLayout: ScreenMetrics? = null

    // OpenCV resize target and CHW scratch, reused across frames.
    private val resizedFrame = Mat()
    private var chwScratch = FloatArray(0)

    /** Optional GPU inference handle. Null when unsupported or disabled, in which
     *  case inference runs on the CPU session. */
    var gpuInference: BattleVisionModel? = null

    init {
        val options = OrtSession.SessionOptions().apply {
            setIntraOpNumThreads(threads.coerceIn(1, 8))
            setInterOpNumThreads(1)
            setCPUArenaAllocator(cpuArena)
            setOptimizationLevel(OrtSession.SessionOptions.OptLevel.ALL_OPT)
            // Disable spin-waiting in both ORT thread pools.
            addConfigEntry("session.intra_op.allow_spinning", "0")
            addConfigEntry("session.inter_op.allow_spinning", "0")
            // On ARM, prefer XNNPACK when available; it takes the worker threads
            // and the ORT intra-op pool drops to one thread.
            if (!FlagHolder.active && !useNnapi && Build.SUPPORTED_ABIS.firstOrNull()?.startsWith("arm") == true &&
                OrtEnvironment.getAvailableProviders().contains(OrtProvider.XNNPACK)
            ) {
                try {
                    addXnnpack(mapOf("intra_op_num_threads" to threads.coerceIn(1, 4).toString()))
                    setIntraOpNumThreads(1)
                    DebugLog.INSTANCE.log("Vision backend: XNNPACK, threads=${threads.coerceIn(1, 4)}")
                } catch (error: Exception) {
                    DebugLog.INSTANCE.log("XNNPACK unavailable, using CPU: ${error.javaClass.simpleName}")
                }
            }
            // NNAPI is used only when explicitly requested.
            if (useNnapi && !FlagHolder.active) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        addNnapi(EnumSet.of(NNAPIFlags.CPU_DISABLED))
                    } else {
                        addNnapi()
                    }
                    DebugLog.INSTANCE.log("Vision backend: NNAPI requested; hardware assignment depends on driver")
                } catch (error: Throwable) {
                    CrashReporter2.report("gpu_fallback", error, "model", "warning")
                    DebugLog.INSTANCE.log("NNAPI is not available, using the CPU: ${error.message}")
                }
            }
        }

        // If NNAPI rejects the model at session creation, rebuild the session
        // with CPU-only options.
        session = try {
            try {
                environment.createSession(modelBytes, options)
            } catch (e: OrtException) {
                if (!useNnapi) throw e
                DebugLog.INSTANCE.log("NNAPI model rejected; retrying CPU: ${e.javaClass.simpleName}")
                OrtSession.SessionOptions().use { cpuOptions ->
                    cpuOptions.apply {
                        setIntraOpNumThreads(threads.coerceIn(1, 8))
                        setInterOpNumThreads(1)
                        setCPUArenaAllocator(cpuArena)
                        setOptimizationLevel(OrtSession.SessionOptions.OptLevel.ALL_OPT)
                        addConfigEntry("session.intra_op.allow_spinning", "0")
                    }
                    environment.createSession(modelBytes, cpuOptions)
                }
            }
        } finally {
            options.close()
        }

        try {
            val inputInfo = session.inputInfo.values.first().info as TensorInfo
            val outputInfo = session.outputInfo.values.first().info as TensorInfo
            require(inputInfo.type == OnnxJavaType.FLOAT && outputInfo.type == OnnxJavaType.FLOAT) { "Expected FLOAT tensors" }

            val inputShape = inputInfo.shape
            inputSize = inputShape[2].toInt()
            require(inputSize in listOf(320, 640))

            val outputShape = outputInfo.shape
            ClassMetadataValidator.validateDetectorOutput(
                inputShape,
                outputShape,
                session.metadata.customMetadata["names"].orEmpty(),
                classNames,
                inputSize
            )
            numAttributes = 4 + classNames.size
            outputTransposed = outputShape[1].toInt() != numAttributes
            numBoxes = outputShape[if (outputTransposed) 1 else 2].toInt()

            // Pre-fill the whole input with the pad colour once so each frame
            // writes only the ROI; unused padding stays correct.
            val plane = inputSize * 3 * inputSize
            padPixels = FloatArray(plane) { if (bgrInput) 114f / 255f else 128f / 255f }
            inputBuffer = ByteBuffer.allocateDirect(padPixels.size * java.lang.Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
            inputBuffer.put(padPixels).rewind()
            rawOutput = FloatArray(numAttributes * numBoxes)
            transposedOutput = if (outputTransposed) FloatArray(rawOutput.size) else rawOutput
            outputBuffer = ByteBuffer.allocateDirect(rawOutput.size * java.lang.Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
            inputTensor = OnnxTensor.createTensor(environment, inputBuffer, inputShape)
            // The input tensor already exists on the native heap when output
            // allocation runs; close it if that second allocation fails so a
            // constructor exception cannot orphan native memory.
            outputTensor = try {
                OnnxTensor.createTensor(environment, outputBuffer, outputShape)
            } catch (error: Throwable) {
                inputTensor.close()
                throw error
            }
            inputMap = mapOf(session.inputNames.first() to inputTensor)
            outputMap = mapOf(session.outputNames.first() to outputTensor)
        } catch (error: Throwable) {
            session.close()
            resizedFrame.release()
            throw error
        }
    }

    @JvmOverloads
    fun detect(frame: Mat, confThreshold: Float, iouThreshold: Double = 0.60): List<Detection> {
        val t0 = System.nanoTime()
        val grabWidth = frame.cols()
        val grabHeight = frame.rows()

        // Compute the letterbox for the tight capture area when the geometry is
        // known (a full 1280x720 grab); otherwise fall back to the frame's own
        // dimensions.
        val letterbox = if (grabWidth == 1280 && grabHeight == 720 &&
            FrameBuffer.width >= FrameBuffer.height && FrameBuffer.height > 0) {
            computeLetterbox(
                FrameBuffer.width, FrameBuffer.height,
                inputSize, bgrInput
            )
        } else {
            computeLetterbox(grabWidth, grabHeight, inputSize, bgrInput)
        }
        val scale = letterbox.scale
        val left = letterbox.left
        val top = letterbox.top
        // Same ROI, tied to the size of the frame actually grabbed.
        val layout = ScreenMetrics(scale, left, top, grabWidth, grabHeight, letterbox.gap, letterbox.margin)

        // Only reset the pad colour if the ROI geometry changed.
        val previous = lastLayout
        if (previous == null || previous.left != left || previous.top != top ||
            previous.gap != layout.gap || previous.margin != layout.margin) {
            inputBuffer.rewind()
            inputBuffer.put(padPixels)
        }
        lastLayout = layout

        // OpenCV resizes the frame, then blobFromImage scales it to [0, 1] and packs it as CHW.
        Imgproc.resize(frame, resizedFrame, Size(left.toDouble(), top.toDouble()), 0.0, 0.0, if (bgrInput) Imgproc.INTER_NEAREST else Imgproc.INTER_LINEAR)
        val blob = Dnn.blobFromImage(resizedFrame, (1f / 255f).toDouble(), Size(), Scalar(0.0), false, false)
        val plane = inputSize * inputSize // channel stride in the input tensor
        try {
            // Copy the CHW blob into a reused scratch, then one bulk put per row into the ROI.
            val needed = left * top * 3
            if (chwScratch.size != needed) chwScratch = FloatArray(needed)
            blob.get(intArrayOf(0, 0, 0, 0), chwScratch)
            for (c in 0 until 3) {
                for (row in 0 until layout.top) {
                    inputBuffer.position(c * plane + (layout.margin + row) * inputSize + layout.gap)
                    inputBuffer.put(chwScratch, c * layout.top * layout.left + row * layout.left, layout.left)
                }
            }
        } finally {
            blob.release()
            inputBuffer.rewind()
        }
        val tPre = System.nanoTime()
        preprocessMs = (tPre - t0) / 1e6

        // Inference. Prefer the GPU path; on any failure drop it and fall back
        // to the CPU path so the scan keeps running.
        val gpu = gpuInference
        if (gpu != null) {
            try {
                gpu.runInference(inputBuffer, transposedOutput)
                val tGpu = System.nanoTime()
                inferenceMs = (tGpu - tPre) / 1e6
                val units = filterDetections(
                    transposedOutput, numAttributes, numBoxes, confThreshold, layout, iouThreshold, null
                )
                postprocessMs = (System.nanoTime() - tGpu) / 1e6
                // Total frame time so far (ms); currently unused.
                val totalMs = (System.nanoTime() - t0) / 1_000_000
                return units
            } catch (error: Exception) {
                // GPU inference failed mid-scan. Tear it down and fall through
                // to the CPU session.
                gpuInference?.close()
                gpuInference = null
                DebugLog.INSTANCE.log("GPU inference failed; CPU resumed: ${error.javaClass.simpleName}")
            }
        }
        session.run(inputMap, outputMap).use {
            val tRun = System.nanoTime()
            inferenceMs = (tRun - tPre) / 1e6
            outputBuffer.rewind()
            outputBuffer.get(rawOutput)
            outputBuffer.rewind()
            // Total frame time so far (ms); currently unused.
            val totalMs = (System.nanoTime() - t0) / 1_000_000

            // Normalise the model output to attribute-major layout.
            if (outputTransposed) {
                for (box in 0 until numBoxes) {
                    for (attribute in 0 until numAttributes) {
                        transposedOutput[attribute * numBoxes + box] = rawOutput[box * numAttributes + attribute]
                    }
                }
            }

            val units = filterDetections(
                transposedOutput, numAttributes, numBoxes, confThreshold, layout, iouThreshold, null
            )
            postprocessMs = (System.nanoTime() - tRun) / 1e6
            return units
        }
    }

    override fun close() {
        gpuInference?.close()
        gpuInference = null
        runCatching { session.close() }
        inputTensor.close()
        outputTensor.close()
        resizedFrame.release()
    }

}
