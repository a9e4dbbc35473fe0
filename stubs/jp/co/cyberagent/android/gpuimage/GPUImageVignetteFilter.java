package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's filter of this name. */
public class GPUImageVignetteFilter extends GPUImageFilter {
}
