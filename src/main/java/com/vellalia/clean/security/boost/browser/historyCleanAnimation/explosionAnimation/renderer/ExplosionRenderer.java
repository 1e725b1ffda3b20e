package com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Breaks a view's snapshot into coloured particles and draws them flying out from where the view
 * was, slowing, falling and fading as the explosion runs from 0 to 1.
 */
public class ExplosionRenderer {
    private static final int GRID = 15;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One particle per grid cell that is not transparent, coloured from the snapshot.
     */
    public List<Particle> createParticles(Bitmap bitmap, Rect bound) {
        List<Particle> particles = new ArrayList<>();
        float cellWidth = (float) bound.width() / GRID;
        float cellHeight = (float) bound.height() / GRID;
        float spread = Math.max(bound.width(), bound.height()) * 1.5f;
        float maxRadius = DensityUtils.dp2px(3);
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                int x = Math.min(bitmap.getWidth() - 1, (int) ((column + 0.5f) * bitmap.getWidth() / GRID));
                int y = Math.min(bitmap.getHeight() - 1, (int) ((row + 0.5f) * bitmap.getHeight() / GRID));
                int color = bitmap.getPixel(x, y);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                Particle particle = new Particle();
                particle.color = color;
                particle.startX = bound.left + (column + 0.5f) * cellWidth;
                particle.startY = bound.top + (row + 0.5f) * cellHeight;
                double angle = random.nextDouble() * 2 * Math.PI;
                float distance = spread * (0.3f + 0.7f * random.nextFloat());
                particle.dx = (float) Math.cos(angle) * distance;
                particle.dy = (float) Math.sin(angle) * distance;
                particle.radius = maxRadius * (0.5f + 0.5f * random.nextFloat());
                particles.add(particle);
            }
        }
        return particles;
    }

    public void draw(Canvas canvas, List<Particle> particles, float fraction) {
        // Fast at first, then slowing down, with a fall that grows with time.
        float travel = 1 - (1 - fraction) * (1 - fraction);
        float fall = fraction * fraction * DensityUtils.dp2px(60);
        int alpha = (int) (255 * (1 - fraction));
        for (Particle particle : particles) {
            paint.setColor(particle.color);
            paint.setAlpha(Color.alpha(particle.color) * alpha / 255);
            canvas.drawCircle(particle.startX + particle.dx * travel,
                    particle.startY + particle.dy * travel + fall,
                    particle.radius * (1 - fraction * 0.5f), paint);
        }
    }

    public static class Particle {
        int color;
        float startX;
        float startY;
        float dx;
        float dy;
        float radius;
    }
}
