// Stand-in for the NetEase live-push SDK's lsMediaCapture (camera live push: a device, not served
// on Maven Central). No camera is opened and nothing is captured or pushed: it keeps its state and
// tells the lsMessageHandler, on the main thread, the events a caller waits for:
// an empty push URL (42) or one that is not rtmp:// (41) on initLiveStream, preview started (23)
// on startVideoPreview(OpenGL), start finished (24) on startLiveStreaming, stop finished (25) on
// stopLiveStreaming. The other calls do nothing.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class lsMediaCapture {

    private static final int MSG_START_PREVIEW_FINISHED = 23;
    private static final int MSG_START_LIVESTREAMING_FINISHED = 24;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;
    private static final int MSG_URL_FORMAT_NOT_RIGHT = 41;
    private static final int MSG_URL_IS_EMPTY = 42;

    private final lsMessageHandler handler;
    private boolean initialised;
    private boolean streaming;
    private int cameraPosition;

    public lsMediaCapture(lsMessageHandler handler, Context context, int videoPreviewWidth, int videoPreviewHeight,
                          boolean useFilter) {
        // Only the handler is kept here; the context, preview size and filter flag are ignored,
        // whereas the SDK uses them to set up camera capture at that size.
        this.handler = handler;
    }

    private void report(final int msgId) {
        new Handler(Looper.getMainLooper()).post(() -> handler.handleMessage(msgId, null));
    }

    public boolean initLiveStream(String url, LSLiveStreamingParaCtx paraCtx) {
        if (url == null || url.isEmpty()) {
            report(MSG_URL_IS_EMPTY);
        } else if (!url.startsWith("rtmp://")) {
            report(MSG_URL_FORMAT_NOT_RIGHT);
        } else {
            initialised = true;
        }
        return initialised;
    }

    public void startLiveStreaming() {
        if (initialised && !streaming) {
            streaming = true;
            report(MSG_START_LIVESTREAMING_FINISHED);
        }
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            report(MSG_STOP_LIVESTREAMING_FINISHED);
        }
    }

    public void uninitLsMediaCapture(boolean uninitNow) {
        initialised = false;
        streaming = false;
    }

    public void startVideoPreview(SurfaceView view, int cameraPosition) {
        this.cameraPosition = cameraPosition;
        report(MSG_START_PREVIEW_FINISHED);
    }

    public void startVideoPreviewOpenGL(SurfaceView view, int cameraPosition) {
        this.cameraPosition = cameraPosition;
        report(MSG_START_PREVIEW_FINISHED);
    }

    public void switchCamera() {
        // This only flips the stored position between 0 and 1, and no camera changes, whereas the
        // SDK switches between the front and back cameras.
        cameraPosition = cameraPosition == 0 ? 1 : 0;
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    public void resumeVideoPreview() {
    }

    public void setTraceLevel(int logLevel, String logPath) {
    }

    public void setCameraFocus() {
    }

    public void setCameraZoomPara(boolean zoomIn) {
    }

    public void setFilterType(GPUImageFilter filter) {
    }

    public void setFilterStrength(int strength) {
    }

    public void setMixIntensity(int volume) {
    }

    public void setAudioRouteMode(int routeMode) {
    }

    public void startPlayMusic(String path) {
    }

    public void resumePlayMusic() {
    }

    public void pausePlayMusic() {
    }

    public void stopPlayMusic() {
    }

    public void backgroundVideoEncode() {
    }

    public void resumeVideoEncode() {
    }

    public void backgroundAudioEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void stopAudioRecord() {
    }

    public void startVideoLiveStream() {
    }

    public void startAudioLiveStream() {
    }

    /** Encoder figures reported while pushing (never, here). */
    public static class Statistics {
        public int videoEncodeFrameRate;
        public int videoEncodeBitRate;
        public int audioEncodeBitRate;
        public int totalRealSendBitRate;
    }

    /** The push settings the caller fills in before initLiveStream. */
    public class LSLiveStreamingParaCtx {
        public HardWareEncEnable eHaraWareEncType;
        public OutputFormatType eOutFormatType;
        public OutputStreamType eOutStreamType;
        public LSAudioParaCtx sLSAudioParaCtx;
        public LSVideoParaCtx sLSVideoParaCtx;
        public LSQoSParaCtx sLSQoSParaCtx;

        public class HardWareEncEnable {
            public boolean hardWareEncEnable;
        }

        public class OutputFormatType {
            public int outputFormatType;
        }

        public class OutputStreamType {
            public int outputStreamType;
        }

        public class LSQoSParaCtx {
            public int qosType;
        }

        public class LSAudioParaCtx {
            public int samplerate;
            public int bitrate;
            public int frameSize;
            public int audioEncoding;
            public int channelConfig;
            public LSAudioCodecType codec;

            public class LSAudioCodecType {
                public int audioCODECType;
            }
        }

        public class LSVideoParaCtx {
            public int fps;
            public int bitrate;
            public int width;
            public int height;
            public LSVideoCodecType codec;
            public CameraPosition cameraPosition;
            public CameraOrientation interfaceOrientation;

            public class LSVideoCodecType {
                public int videoCODECType;
            }

            public class CameraPosition {
                public int cameraPosition;
            }

            public class CameraOrientation {
                public int interfaceOrientation;
            }
        }
    }
}
