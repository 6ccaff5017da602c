/*
 * Pools 2D textures of one size at a time over a TimedObjectPool. Each new size passed to
 * acquireTexture installs an allocator that creates textures of that size and a validator that
 * rejects any other size. releaseTexture calls fenceSync before pooling a texture, and
 * acquireTexture calls waitSync on it before handing it out.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Size;

import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.util.pool.Allocator;
import com.navercorp.vtech.vodsdk.util.pool.Validator;

public final class TexturePool {
    private Size size;
    private final TimedObjectPool pool;

    public TexturePool(int poolSize) {
        size = new Size(0, 0);
        // The placeholder allocator and validator throw if used; acquireTexture installs working
        // ones before its first acquire.
        this.pool = (TimedObjectPool) PoolFactory.createValidatedPool(
                poolSize,
                new Allocator<Texture>() {
                    @Override
                    public Texture create() {
                        throw new RuntimeException("This should never called");
                    }

                    @Override
                    public void destroy(Texture texture) {
                        throw new RuntimeException("This should never called");
                    }
                },
                new Validator<Texture>() {
                    @Override
                    public boolean validate(Texture texture) {
                        throw new RuntimeException("This should never called");
                    }
                }
        );
    }

    public Texture acquireTexture(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException();
        }
        final Size requested = new Size(width, height);

        // The initial 0x0 size never equals a valid request, so the first call always installs the
        // real allocator and validator.
        if (!size.equals(requested)) {
            size = requested;

            pool.setAllocator(new Allocator<Texture>() {
                @Override
                public Texture create() {
                    return Texture.create(Texture.Type.TEXTURE_2D, requested.getWidth(), requested.getHeight());
                }

                @Override
                public void destroy(Texture texture) {
                    texture.release();
                }
            });

            pool.setValidator(new Validator<Texture>() {
                @Override
                public boolean validate(Texture texture) {
                    final Size tex = new Size(texture.getWidth(), texture.getHeight());

                    return tex.equals(requested);
                }
            });
        }

        Texture tex = (Texture) pool.acquire();
        // Null when the pool cannot supply a texture; waitSync is skipped in that case.
        if (tex == null) {
            return null;
        }

        tex.waitSync();

        return tex;
    }

    public void clearPool() {
        pool.close();
    }

    public void releaseTexture(Texture tex) {
        // The fence set here pairs with the waitSync call in acquireTexture when the texture is
        // reused.
        tex.fenceSync();
        pool.release(tex);
    }

    public boolean hasPooled() {
        return pool.getAvailableCount() > 0;
    }

    public void resize(int poolSize) {
        // Orders the setters so the minimum never exceeds the maximum: shrinking lowers the
        // minimum first, growing raises the maximum first.
        if(poolSize < pool.getMaxSize()){
            pool.setMinSize(poolSize);
            pool.setMaxSize(poolSize);
        } else {
            pool.setMaxSize(poolSize);
            pool.setMinSize(poolSize);
        }
    }
}
