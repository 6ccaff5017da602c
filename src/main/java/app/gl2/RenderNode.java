package app.gl2;

import app.effects.EffectPipeline;

/**
 * A source of the VGX renderer's frames (a bitmap or uri image, the camera preview): it draws into its
 * output sprite with the pipeline's GL resources. The render thread attaches and detaches it, runs
 * onDraw once per frame, and tells it when the GL context comes back (onResume).
 */
public abstract class RenderNode {
    public EffectPipeline context;
    public Sprite2 output = new Sprite2();

    public RenderNode(EffectPipeline context) {
        this.context = context;
    }

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onDraw();

    public abstract void onResume();

    public abstract void releaseResources();

    public Sprite2 getOutput() {
        return output;
    }
}
