/*
 * Keeps an ordered list of filter nodes and fans lifecycle calls out to them in list order.
 * addFilter, applyFilterAt and the methods ending in All hold the list's own monitor while they
 * use it. A node is initialized as it is added, and its index is returned. applyFilterAt renders a
 * sprite into one node's frame with a VgxFilter made and released per call, so setGlContext must
 * run first.
 */
package app.render.filter;

import app.effects.EffectPipeline;
import app.gl2.ImageSaver;
import app.gl2.OnSaveListener;
import app.gl2.Sprite2;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.navercorp.android.vgx.lib.filter.VgxFilter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FilterChain {

    public EffectPipeline glContext;
    /**
     * Raw list that doubles as the lock object; the casts on every read rely on it holding only
     * FilterNode instances.
     */
    public List filters;
    public int width;
    public int height;

    public FilterChain() {
        filters = new LinkedList();
    }

    /**
     * Returns the new node's index, e.g. 2 when the chain already held two nodes; init runs before
     * the node joins the list.
     */
    public int addFilter(FilterNode filterNode) {
        synchronized (filters) {
            filterNode.init();
            filters.add(filterNode);
            return filters.size() - 1;
        }
    }

    public void applyFilter(Sprite2 sprite) {
        applyFilterAt(sprite, 0);
    }

    public void applyFilterAt(Sprite2 sprite, int index) {

        synchronized (filters) {
            // An index at or past the end is ignored without error, unlike getFilterAt, which
            // throws.
            if (filters.size() > index) {

                final FilterNode node = (FilterNode) filters.get(index);
                final Sprite2 frame = node.getFrame();

                // The framebuffer is built at the source sprite's texture size only when missing;
                // an existing one keeps its size.
                if (!frame.isFramebufferCreated()) {
                    frame.release();
                    frame.initFramebuffer(glContext, sprite.getTextureWidth(), sprite.getTextureHeight());
                }

                final VgxFilter shader = new VgxFilter();
                shader.create(glContext);
                shader.drawFrame(frame, sprite, frame.getBounds());
                shader.release();
            }
        }
    }

    public void initAll() {

        synchronized (filters) {

            Iterator iterator = filters.iterator();
            while (iterator.hasNext()) {
                FilterNode current = (FilterNode) iterator.next();
                current.init();
            }
        }
    }

    public FilterNode getFirstFilter() {
        return getFilterAt(0);
    }

    /**
     * Unsynchronized; index 3 on a three-node chain throws RuntimeException, while a negative
     * index reaches LinkedList.get, which throws IndexOutOfBoundsException.
     */
    public FilterNode getFilterAt(int index) {

        if (filters.size() <= index) {
            throw new RuntimeException("Out of range (pos < " + filters.size() + ").");
        }

        return (FilterNode) filters.get(index);
    }

    public Bitmap getBitmap() {
        return null;
    }

    /**
     * Both getters hand out the live list itself, so callers iterating it should hold its monitor
     * as this class does.
     */
    public List<FilterNode> getFilters() {
        return filters;
    }

    public List<FilterNode> getFilterItems() {
        return filters;
    }

    public Rect getBounds() {
        return new Rect(0, 0, width, height);
    }

    public void drawAll() {

        synchronized (filters) {

            for (FilterNode f : (List<FilterNode>) filters) {
                f.draw();
            }
        }
    }

    public void updateAll() {

        synchronized (filters) {

            // An explicit iterator lets nodes be removed mid-loop without
            // ConcurrentModificationException; a node reporting isEnabled after its update is
            // released and dropped.
            Iterator iterator = filters.iterator();
            while (iterator.hasNext()) {

                FilterNode current = (FilterNode) iterator.next();
                current.update();

                if (current.isEnabled()) {
                    current.release();
                    iterator.remove();
                }
            }
        }
    }

    public void prepare() {

    }

    public void pauseAll() {

        synchronized (filters) {

            for (FilterNode f : (List<FilterNode>) filters) {
                f.pause();
            }
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setGlContext(EffectPipeline glContext) {
        this.glContext = glContext;
    }

    public void releaseAll() {

        synchronized (filters) {

            for (FilterNode f : (List<FilterNode>) filters) {
                f.release();
            }
            filters.clear();
        }
    }

    public void addSourceFilter(Context context, int type, @Nullable Uri path, String filename, OnSaveListener listener) {

        // Needs at least one node, because get(0) on an empty LinkedList throws; the first node's
        // frame is read here outside the lock.
        ImageSaver imageRecorder = new ImageSaver(glContext, context,
                ((FilterNode) filters.get(0)).frame, path, filename, listener, true);
        imageRecorder.init();
        addFilter(imageRecorder);
    }
}
