/*
 * onRead reduces each buffer to one loudness level, the peak sample scaled to 0..1, and hands it
 * to every linked view. stopVisualizer sends 0 to each view and empties the list. The
 * copy-on-write list lets the recorder's thread iterate while link or stopVisualizer change it.
 * link skips null and views already linked.
 */
package com.velravik.video.player.half_talk;

import com.velravik.player.content.DAudioRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the recorded talk audio (16-bit PCM) and shows its loudness on the linked views.
 */
public class RecordingSampler implements DAudioRecord.RecordCallback {

    private final List<VisualizerView> visualizers = new CopyOnWriteArrayList<>();

    public void link(VisualizerView visualizerView) {
        if (visualizerView != null && !visualizers.contains(visualizerView)) {
            visualizers.add(visualizerView);
        }
    }

    @Override
    public void onRead(byte[] buffer, int size) {
        // Fewer than two bytes hold no whole 16-bit sample.
        if (size <= 1) {
            return;
        }
        long peak = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            // The low byte is masked to 0..255 and the high byte stays signed: the bytes 0x00,
            // 0x80 give -32768.
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            peak = Math.max(peak, Math.abs(sample));
        }
        // Example: a peak of 16384 gives 0.5, and a full-scale -32768 sample gives exactly 1.
        float level = peak / 32768f;
        for (VisualizerView view : visualizers) {
            view.receive(level);
        }
    }

    /**
     * Clears the views and unlinks them.
     */
    public void stopVisualizer() {
        for (VisualizerView view : visualizers) {
            view.receive(0f);
        }
        visualizers.clear();
    }
}
