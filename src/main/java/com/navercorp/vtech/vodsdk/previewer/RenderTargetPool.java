/*
 * Pools RenderTarget objects of a single size at a time on top of a validated TimedObjectPool.
 * When acquire is called with a new width and height, it installs an allocator that builds targets
 * at that size and a validator that rejects idle targets of any other size, so stale targets are
 * destroyed and replaced on demand. A target's texture waits on its sync before the target is
 * handed out, and release sets a fence before the target goes back.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Size;

import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.util.pool.Allocator;
import com.navercorp.vtech.vodsdk.util.pool.Validator;

public final class RenderTargetPool {
    final private TimedObjectPool pool;
    /**
     * Last requested size, which stays 0x0 until an acquire asks for something else.
     */
    private Size size = new Size(0, 0);

    public RenderTargetPool(int maxCount) {
        // These placeholders throw if called. The pool only stores them at construction, and
        // acquire installs working ones once a size other than 0x0 is requested.
        pool = (TimedObjectPool) PoolFactory.createValidatedPool(maxCount, new Allocator() {
            @Override
            public RenderTarget create() {
                throw new RuntimeException("This should never called");
            }

            @Override
            public void destroy(Object obj) {
                release((RenderTarget)obj);
            }

            public void release(RenderTarget obj) {
                throw new RuntimeException("This should never called");
            }
        }, new Validator() {
            @Override
            public boolean validate(Object obj) {
                return isValid((RenderTarget)obj);
            }

            public boolean isValid(RenderTarget obj) {
                throw new RuntimeException("This should never called");
            }
        });
    }

    public RenderTarget acquire(int width, int height) {
        final Size requested = new Size(width, height);

        // Size.equals compares width and height, so the allocator and validator are replaced only
        // when the dimensions change.
        if (!size.equals(requested)) {
            size = requested;
            pool.setAllocator(new Allocator() {
                @Override
                public RenderTarget create() {
                    return RenderTarget.create(requested.getWidth(), requested.getHeight());
                }

                @Override
                public void destroy(Object obj) {
                    release((RenderTarget)obj);
                }

                public void release(RenderTarget obj) {
                    obj.release();
                }
            });
            pool.setValidator(new Validator() {
                @Override
                public boolean validate(Object obj) {
                    return isValid((RenderTarget)obj);
                }

                public boolean isValid(RenderTarget obj) {
                    // An idle target of the previous size fails this check, and
                    // TimedObjectPool.acquire then destroys it through the new allocator, which
                    // releases it.
                    return new Size(obj.getWidth(), obj.getHeight()).equals(requested);
                }
            });

        }
        // Null when maxCount targets are already lent out.
        RenderTarget renderTarget = (RenderTarget) pool.acquire();
        if (renderTarget == null) {
            return null;
        } else {
            // Waits on the texture's sync before handing the target out, pairing with the fence
            // set in release.
            renderTarget.getTexture().waitSync();
            return renderTarget;
        }
    }

    public void dispose() {
        // Destroys idle and lent targets alike through the current allocator. The pool can't be
        // used afterwards.
        pool.close();
    }

    public void release(RenderTarget renderTarget) {
        // The fence is set before the target returns to the pool so that the next acquirer's
        // waitSync has something to wait on.
        renderTarget.getTexture().fenceSync();
        pool.release(renderTarget);
    }

    public boolean hasAvailable() {
        return pool.getAvailableCount() > 0;
    }
}
