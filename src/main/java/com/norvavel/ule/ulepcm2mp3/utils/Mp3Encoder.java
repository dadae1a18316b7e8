package com.norvavel.ule.ulepcm2mp3.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Encodes a raw PCM file (16-bit signed little-endian) into an MP3 file with the jump3r encoder:
 * init, then encode, then destroy.
 */
public class Mp3Encoder {

    private LameEncoder encoder;
    private InputStream pcm;
    private OutputStream mp3;

    /**
     * Opens both files and sets up the encoder at a constant bit rate (kbps). 0 on success, -1 when
     * a file cannot be opened or the format is refused.
     */
    public int init(String pcmPath, int channels, int kbps, int sampleRate, String mp3Path) {
        try {
            encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false), kbps,
                    channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_STEREO,
                    LameEncoder.QUALITY_MIDDLE, false);
            pcm = new FileInputStream(pcmPath);
            mp3 = new FileOutputStream(mp3Path);
            return 0;
        } catch (IOException | RuntimeException e) {
            destroy();
            return -1;
        }
    }

    /**
     * Reads the whole PCM file and writes the MP3 frames, then the final ones.
     */
    public void encode() {
        byte[] input = new byte[encoder.getPCMBufferSize()];
        byte[] output = new byte[encoder.getMP3BufferSize()];
        try {
            int read;
            while ((read = readFully(pcm, input)) > 0) {
                int written = encoder.encodeBuffer(input, 0, read, output);
                mp3.write(output, 0, written);
            }
            int written = encoder.encodeFinish(output);
            mp3.write(output, 0, written);
            mp3.flush();
        } catch (IOException e) {
            destroy();
            throw new RuntimeException("MP3 encoding failed", e);
        }
    }

    /**
     * Closes the files and the encoder.
     */
    public void destroy() {
        try {
            if (pcm != null) {
                pcm.close();
            }
            if (mp3 != null) {
                mp3.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (encoder != null) {
            encoder.close();
        }
        pcm = null;
        mp3 = null;
        encoder = null;
    }

    /**
     * Fills the buffer unless the file ends first, so every chunk but the last is whole.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
