package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's filter of this name. */
public class GPUImageSobelEdgeDetection extends GPUImageFilter {
}
