package com.bravilix.android;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Copies tracks of a saved video, without re-encoding, into a new MPEG-4 file: its audio track
 * when useAudio is set, its video track when useVideo is set.
 */
public class AudioExtractor {
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    /**
     * src is a path or a file: or content: URI, as the download manager stores it.
     */
    public void VideotoAudio(String src, String dst, boolean useAudio, boolean useVideo, Context context) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, Uri.parse(src), null);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            HashMap<Integer, Integer> indexMap = new HashMap<>();
            int bufferSize = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if ((useAudio && mime.startsWith("audio/")) || (useVideo && mime.startsWith("video/"))) {
                    extractor.selectTrack(i);
                    indexMap.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize < 0 ? DEFAULT_BUFFER_SIZE : bufferSize);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            muxer.start();
            while (true) {
                bufferInfo.offset = 0;
                bufferInfo.size = extractor.readSampleData(buffer, 0);
                if (bufferInfo.size < 0) {
                    break;
                }
                bufferInfo.presentationTimeUs = extractor.getSampleTime();
                bufferInfo.flags = extractor.getSampleFlags();
                muxer.writeSampleData(indexMap.get(extractor.getSampleTrackIndex()), buffer, bufferInfo);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }
}
