/*
 * Turns absolute millisecond timestamps into signal values: valueAt anchors a start time on first
 * use, valueInRange converts elapsed time to seconds and folds it into [min, max] by the
 * out-of-range mode, and subclasses supply the curve in evaluate, which returns 0 here. Operands
 * attached by add, subtract, multiply and divide are then applied in insertion order.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of signals in VFX
 *
 */
public class VfxSignal {
    public enum OutRangedValueMode {REPEAT, MIRROR_REPEAT, CLAMP_TO_EDGE, ZERO}
    public VfxSignal.OutRangedValueMode outRangedMode;
    public float[] range;
    /**
     * Millisecond time zero; -1 means unanchored until the first valueAt call.
     */
    public long startTime = -1;

    public List<Pair<Integer, VfxSignal>> operands = new ArrayList<>();

    public final int OP_ADD = 0;
    public final int OP_SUBTRACT = 1;
    public final int OP_MULTIPLY = 2;
    public final int OP_DIVIDE = 3;

    /**
     * Constructs signal object.
     * @param min Minimum value of range of signal.
     * @param max Maximum value of range of signal.
     * @param rangeMode Determines what to do if a time outside the range is given.
     */
    public VfxSignal(float min, float max, VfxSignal.OutRangedValueMode rangeMode){
        if(min > max) {
            Log.e("Vfx", "Invalid signal range.");
            return;
        }
        range = new float[]{min, max};
        outRangedMode = rangeMode;
    }

    // Input time is a timestamp in milliseconds; the first call sets the start time.
    public double valueAt(long time){
        if(startTime < 0){
            startTime = time;
        }
        double v = valueInRange(time);

        // Applied left to right with no precedence: value 2, add 3, then multiply by 4 gives (2 +
        // 3)·4 = 20.
        for(Pair<Integer, VfxSignal> p : operands){
            // Shares this signal's time origin so the operand doesn't anchor its own.
            p.second.setStartTime(startTime);
            if(p.first == OP_ADD){
                v += p.second.valueAt(time);
            }else if(p.first == OP_SUBTRACT){
                v -= p.second.valueAt(time);
            }else if(p.first == OP_MULTIPLY){
                v *= p.second.valueAt(time);
            }else if(p.first == OP_DIVIDE){
                v /= p.second.valueAt(time);
            }
        }
        return v;
    }

    // Maps the elapsed time in seconds into the range according to the out-of-range mode.
    public double valueInRange(long time){
        double t = elapsedSeconds(time);
        double v = 0;

        switch(outRangedMode){
            case ZERO:
                // Outside the range 0 is returned, though valueAt still applies operands to it.
                if(t < range[0] || t > range[1]){
                    return 0;
                }else{
                    v = evaluate(t);
                }
                break;
            case CLAMP_TO_EDGE:
                v = evaluate(Math.min(Math.max(t, range[0]), range[1]));
                break;
            case REPEAT: {
                // Java % keeps the sign of p, so negative offsets are shifted up by r; e.g. range
                // [1, 3] at 0 s gives x = 1, evaluated at 2.
                double p = t - range[0];
                double r = range[1] - range[0];
                double x = p % r;
                if(x < 0){
                    x = r + x;
                }
                v = evaluate(x + range[0]);
                break;
            }
            case MIRROR_REPEAT: {
                double p = t - range[0];
                double r = range[1] - range[0];
                double x = p % r;
                if(x < 0){
                    x = r + x;
                }
                // c counts periods passed and odd ones run backward; e.g. range [0, 2] at 2.5 s
                // evaluates at 1.5. Truncation undercounts by one before min, hence abs plus one.
                int c = (int)(p / r);
                if(p < 0){
                    c = Math.abs(c) + 1;
                }
                if(c % 2 == 1){
                    x = r - x;
                }
                v = evaluate(x + range[0]);
                break;
            }
            default:
                break;
        }
        return v;
    }

    public long elapsedTime(long time){
        return (time - startTime);
    }

    public double elapsedSeconds(long time){
        return (elapsedTime(time) / 1000.0);
    }

    public double evaluate(double time){
        return 0;
    }

    public float[] getRange(){
        return range;
    }

    public void reset(){
        // The next valueAt re-anchors time zero at its timestamp.
        startTime = -1;
    }

    public void setStartTime(long time){
        startTime = time;
    }

    /**
     * Order of these calls fixes the order operands are applied.
     */
    public void add(VfxSignal s){
        operands.add(new Pair<>(OP_ADD, s));
    }

    public void subtract(VfxSignal s){
        operands.add(new Pair<>(OP_SUBTRACT, s));
    }

    public void multiply(VfxSignal s){
        operands.add(new Pair<>(OP_MULTIPLY, s));
    }

    public void divide(VfxSignal s){ operands.add(new Pair<>(OP_DIVIDE, s)); }
}
