/*
 * Stand-in for the app's backend server, for tests and the start command: the PNG images it
 * serves (the captcha with its digits, and plain placeholders for covers and avatars).
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Draws without fonts (digits as seven segments), so it works in a headless JVM with no fonts
 * installed.
 */
final class Images {

    // segments a b c d e f g per digit
    private static final String[] SEGMENTS = {
            "1111110", "0110000", "1101101", "1111001", "0110011",
            "1011011", "1011111", "1110000", "1111111", "1111011"};

    private Images() {
    }

    /** A 120x44 image showing the digits of the code. */
    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0xB0C4DE));
        g.drawLine(0, 30, 120, 12);
        g.drawLine(0, 8, 120, 38);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < code.length(); i++) {
            int digit = code.charAt(i) - '0';
            if (digit >= 0 && digit <= 9) drawDigit(g, SEGMENTS[digit], 10 + i * 27, 6);
        }
        g.dispose();
        return png(img);
    }

    private static void drawDigit(Graphics2D g, String seg, int x, int y) {
        int w = 16, h = 15, t = 3;
        if (seg.charAt(0) == '1') g.fillRect(x, y, w, t);                 // a
        if (seg.charAt(1) == '1') g.fillRect(x + w - t, y, t, h);         // b
        if (seg.charAt(2) == '1') g.fillRect(x + w - t, y + h, t, h);     // c
        if (seg.charAt(3) == '1') g.fillRect(x, y + 2 * h - t, w, t);     // d
        if (seg.charAt(4) == '1') g.fillRect(x, y + h, t, h);             // e
        if (seg.charAt(5) == '1') g.fillRect(x, y, t, h);                 // f
        if (seg.charAt(6) == '1') g.fillRect(x, y + h - 1, w, t);         // g
    }

    /** A plain image of one colour. */
    static byte[] plain(int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
