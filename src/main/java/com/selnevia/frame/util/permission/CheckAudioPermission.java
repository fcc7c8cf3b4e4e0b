/*
 * Decides whether the microphone is really usable by opening a mono 16-bit 44.1 kHz recorder,
 * starting it and reading one buffer, then always stopping and releasing it.
 */
package com.selnevia.frame.util.permission;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音权限检查
 * Some systems report the permission as granted while recording is refused, so this starts a
 * short recording and reads from it.
 */
public class CheckAudioPermission {

    private static final int SAMPLE_RATE = 44100;

    /**
     * @return true 可以录音
     */
    public static boolean isHasPermission() {
        // If this format is unsupported, a negative error code comes back; the AudioRecord
        // constructor then rejects it by throwing, which is caught and gives false.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // A refused microphone can leave the recorder stopped without throwing.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[bufferSize];
            // Read returns the byte count or a negative error, so only real data counts.
            return audioRecord.read(buffer, 0, bufferSize) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                // Release runs on every path, freeing the microphone for the caller.
                audioRecord.release();
            }
        }
    }
}
