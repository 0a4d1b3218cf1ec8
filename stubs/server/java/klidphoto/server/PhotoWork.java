// Stand-in of the app's backend for local runs and tests: the image work of makePhoto/makeClothes
// (decode, scale, plain background recolouring, a drawn "clothes" shape), JDK imaging only.
package klidphoto.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class PhotoWork {

    /** Background colours by the app's colour keys (PhotoColorEnum); gradient is drawn top to bottom. */
    static final Map<String, Integer> COLORS = new LinkedHashMap<>();

    static {
        COLORS.put("blue", 0x438EDB);
        COLORS.put("white", 0xFFFFFF);
        COLORS.put("red", 0xE60000);
        COLORS.put("tint", 0xA6CFF0);
        COLORS.put("grey", 0xBFBFBF);
        COLORS.put("gradient", 0x1E5AB4);
        COLORS.put("dark_blue", 0x0B3D91);
    }

    private static final int GRADIENT_BOTTOM = 0xCFE3F7;

    private PhotoWork() {
    }

    /** Decodes base64 text (MIME line breaks and a "data:...;base64," prefix are tolerated); null if not an image. */
    static BufferedImage decode(String text) throws IOException {
        String s = text.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) {
            s = s.substring(comma + 1);
        }
        byte[] bytes = Base64.getMimeDecoder().decode(s);
        return bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /** Scales to cover w x h keeping the proportions, then crops the centre. */
    static BufferedImage fit(BufferedImage in, int w, int h) {
        double scale = Math.max((double) w / in.getWidth(), (double) h / in.getHeight());
        int sw = (int) Math.ceil(in.getWidth() * scale);
        int sh = (int) Math.ceil(in.getHeight() * scale);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawImage(in, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
        g.dispose();
        return out;
    }

    /**
     * Marks the background: pixels joined to the image border whose colour is close to the
     * top-left corner pixel's colour (a flood fill from the border).
     */
    static boolean[] background(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        int ref = px[0];
        boolean[] bg = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        for (int x = 0; x < w; x++) {
            top = push(px, bg, stack, top, ref, x);
            top = push(px, bg, stack, top, ref, (h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            top = push(px, bg, stack, top, ref, y * w);
            top = push(px, bg, stack, top, ref, y * w + w - 1);
        }
        while (top > 0) {
            int i = stack[--top];
            int x = i % w, y = i / w;
            if (x > 0) top = push(px, bg, stack, top, ref, i - 1);
            if (x < w - 1) top = push(px, bg, stack, top, ref, i + 1);
            if (y > 0) top = push(px, bg, stack, top, ref, i - w);
            if (y < h - 1) top = push(px, bg, stack, top, ref, i + w);
        }
        return bg;
    }

    private static int push(int[] px, boolean[] bg, int[] stack, int top, int ref, int i) {
        if (!bg[i] && close(px[i], ref)) {
            bg[i] = true;
            stack[top++] = i;
        }
        return top;
    }

    private static boolean close(int a, int b) {
        int dr = ((a >> 16) & 0xFF) - ((b >> 16) & 0xFF);
        int dg = ((a >> 8) & 0xFF) - ((b >> 8) & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return dr * dr + dg * dg + db * db <= 60 * 60;
    }

    /** A copy of src with the background pixels replaced by the colour of the given key. */
    static BufferedImage recolour(BufferedImage src, boolean[] bg, String colour) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int c = COLORS.get(colour);
        for (int y = 0; y < h; y++) {
            int rowColour = "gradient".equals(colour) ? mix(c, GRADIENT_BOTTOM, (double) y / Math.max(1, h - 1)) : c;
            for (int x = 0; x < w; x++) {
                if (bg[y * w + x]) {
                    px[y * w + x] = rowColour;
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static int mix(int a, int b, double t) {
        int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) Math.round((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** Draws plain clothes over the lower part: shoulders in a colour picked by the key, and a collar. */
    static void dress(BufferedImage img, String group, int number) {
        int[][] palettes = {
                {0x1F2A44, 0x2B2B2B, 0x3C4A5C, 0x4A3B2F, 0x22313F},   // boy
                {0x2B2B2B, 0x8C2F39, 0x1F3A5F, 0x5B4B8A, 0x3D5A45},   // girl
                {0xE07A2E, 0x2E86C1, 0x27AE60, 0xC0392B, 0x8E44AD}};  // child
        int p = "boy".equals(group) ? 0 : "girl".equals(group) ? 1 : 2;
        int w = img.getWidth(), h = img.getHeight();
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(palettes[p][(number - 1) % palettes[p].length]));
        g.fillOval((int) (-0.05 * w), (int) (0.74 * h), (int) (1.1 * w), (int) (0.6 * h));
        g.setColor(Color.WHITE);
        g.fillPolygon(new Polygon(new int[]{(int) (0.40 * w), (int) (0.60 * w), w / 2},
                new int[]{(int) (0.75 * h), (int) (0.75 * h), (int) (0.92 * h)}, 3));
        g.dispose();
    }

    static void write(BufferedImage img, File file) throws IOException {
        if (!ImageIO.write(img, "jpg", file)) {
            throw new IOException("no JPEG writer");
        }
    }

    /** A small plain PNG (default avatar, task icons). */
    static void icon(File file, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(rgb));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ImageIO.write(img, "png", file);
    }
}
