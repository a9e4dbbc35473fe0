package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's filter base class; the stand-in view renders no shader. */
public class GPUImageFilter {
}
