/*
 * Combines six child filters under one parent whose initialize, update, render and release calls
 * simply forward to the children. The constructor builds the children, adds them in a fixed order
 * and then wraps their controls in one GroupFilterControl, which switches every child off at
 * first. Each setter on that control passes a value to one child and turns that child on only
 * while the value is nonzero, so an untouched group leaves every child disabled. The control holds
 * the group weakly and never keeps it alive.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

import java.lang.ref.WeakReference;

public final class GroupFilter extends Filter {
    private static final String namePrefix = "b";
    private GroupFilter.GroupFilterControl control;

    public GroupFilter(String id) {
        // The group's name is "b$" followed by the id, e.g. id "x1" gives "b$x1"; every child
        // receives the same id.
        super(namePrefix + "$" + id);
        Filter brightnessFilter = new BrightnessFilter(id);
        Filter exposureFilter = new ExposureFilter(id);
        Filter contrastFilter = new ZoomFilter(id);
        Filter saturationFilter = new SaturationFilter(id);
        Filter sharpenFilter = new SharpenFilter(id);
        Filter temperatureTintFilter = new TemperatureTintFilter(id);
        this.addChild(brightnessFilter);
        this.addChild(exposureFilter);
        this.addChild(contrastFilter);
        this.addChild(saturationFilter);
        this.addChild(sharpenFilter);
        this.addChild(temperatureTintFilter);
        // The casts assume each child's getFilterControl returns its own control type; any other
        // type throws ClassCastException here, during construction.
        this.control = new GroupFilter.GroupFilterControl(this, (BrightnessFilter.BrightnessFilterControl)brightnessFilter.getFilterControl(), (ExposureFilter.ExposureControl)exposureFilter.getFilterControl(), (ZoomFilter.Control)contrastFilter.getFilterControl(), (SaturationFilter.SaturationControl)saturationFilter.getFilterControl(), (SharpenFilter.SharpenFilterControl)sharpenFilter.getFilterControl(), (TemperatureTintFilter.Control)temperatureTintFilter.getFilterControl());
    }

    public static void applyVisible(GroupFilter filter, boolean visible) {
        filter.setVisible(visible);
    }

    public static void applyEnabled(GroupFilter filter, boolean enabled) {
        filter.setEnabled(enabled);
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override
    public void initialize(FrameBuffer outputRenderTarget) {
        this.initializeChildren(outputRenderTarget);
    }

    @Override
    public void update(FrameBuffer framebuffer, long timestamp, long elapsed) {
        this.updateChildren(framebuffer, timestamp, elapsed);
    }

    @Override
    public void render(FrameBuffer output, long timestamp, long elapsed) {
        this.renderChildren(output, timestamp, elapsed);
    }

    @Override
    public void release() {
        this.releaseChildren();
    }

    public static class GroupFilterControl implements IFilterControl {
        /**
         * Held weakly so the control does not keep the group alive once the group itself is
         * dropped.
         */
        private WeakReference owner;
        private BrightnessFilter.BrightnessFilterControl brightnessControl;
        private ExposureFilter.ExposureControl exposureControl;
        private ZoomFilter.Control contrastControl;
        private SaturationFilter.SaturationControl saturationControl;
        private SharpenFilter.SharpenFilterControl sharpenControl;
        private TemperatureTintFilter.Control temperatureTintControl;

        private GroupFilterControl(GroupFilter owner, BrightnessFilter.BrightnessFilterControl brightnessControl, ExposureFilter.ExposureControl exposureControl, ZoomFilter.Control contrastControl, SaturationFilter.SaturationControl saturationControl, SharpenFilter.SharpenFilterControl sharpenControl, TemperatureTintFilter.Control temperatureTintControl) {
            this.owner = new WeakReference(owner);
            this.brightnessControl = brightnessControl;
            this.exposureControl = exposureControl;
            this.contrastControl = contrastControl;
            this.saturationControl = saturationControl;
            this.sharpenControl = sharpenControl;
            this.temperatureTintControl = temperatureTintControl;
            // Every child starts disabled; each one is enabled later only by its setter below
            // receiving a nonzero value.
            this.brightnessControl.setEnabled2(false);
            this.exposureControl.setEnabled2(false);
            this.contrastControl.setEnabled2(false);
            this.saturationControl.setEnabled2(false);
            this.sharpenControl.setEnabled2(false);
            this.temperatureTintControl.setEnabled2(false);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            // get() returns null once the group has been collected, and the call is then silently
            // ignored.
            GroupFilter filter = (GroupFilter)this.owner.get();
            if(filter != null) {
                GroupFilter.applyEnabled(filter, enabled);
            }

        }

        @Override
        public void setVisible2(boolean visible) {
            // Same null check as setEnabled2: visibility changes are ignored after the group is
            // gone.
            GroupFilter filter = (GroupFilter)this.owner.get();
            if(filter != null) {
                GroupFilter.applyVisible(filter, visible);
            }

        }

        /**
         * Zero disables the child, and any other value enables it. Example: setBrightness(0f) turns
         * brightness off.
         */
        public void setBrightness(float value) {
            this.brightnessControl.setOffset(value);
            this.brightnessControl.setEnabled2(value != 0.0F);
        }

        public void setExposure(float value) {
            this.exposureControl.setExposure(value);
            this.exposureControl.setEnabled2(value != 0.0F);
        }

        public void setContrast(float value) {
            // The contrast value goes to the zoom control's setZoom, and zero disables that child
            // as with brightness.
            this.contrastControl.setZoom(value);
            this.contrastControl.setEnabled2(value != 0.0F);
        }

        public void setSaturation(float value) {
            this.saturationControl.setSaturation(value);
            this.saturationControl.setEnabled2(value != 0.0F);
        }

        public void setSharpness(float value) {
            this.sharpenControl.setSharpness(value);
            this.sharpenControl.setEnabled2(value != 0.0F);
        }

        /**
         * Temperature and tint share one child, so it stays enabled while either is nonzero.
         * Example: tint 0.3 then setTemperature(0f) keeps it on; only with both at 0 is it
         * disabled.
         */
        public void setTemperature(float value) {
            this.temperatureTintControl.setTemperature(value);
            this.temperatureTintControl.setEnabled2(value != 0.0F || this.temperatureTintControl.getTint() != 0.0F);
        }

        /**
         * Mirror of setTemperature: with temperature 0, setTint(0f) disables the shared child, but
         * with temperature 5 it stays enabled.
         */
        public void setTint(float value) {
            this.temperatureTintControl.setTint(value);
            this.temperatureTintControl.setEnabled2(value != 0.0F || this.temperatureTintControl.getTemperature() != 0.0F);
        }
    }
}
