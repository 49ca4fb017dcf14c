package com.zallafen.android.internal;

import ai.onnxruntime.OrtProviderOptions;
import ai.onnxruntime.providers.OrtCUDAProviderOptions;
import ai.onnxruntime.providers.OrtTensorRTProviderOptions;

/**
 * Supplies native ONNX Runtime provider options, choosing CUDA or TensorRT by kind.
 */
public final class ProviderSupplier implements OrtProviderOptions.OrtProviderSupplier {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public long create() {
        int t = this.kind;

        // Only kind 1 selects CUDA; every other value, including 0, falls through to TensorRT.
        if(t == 1) return OrtCUDAProviderOptions.I00();
        return OrtTensorRTProviderOptions.I00();
    }
}
