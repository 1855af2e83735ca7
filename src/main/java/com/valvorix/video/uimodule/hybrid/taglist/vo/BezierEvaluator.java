/*
 * Computes points on a cubic Bezier curve for a property animation. The animator's start and end
 * values are the endpoints, and the two constructor points are the control points.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果

        // At time 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125. Time 0 returns the start
        // point and time 1 returns the end point.
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x) + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x) + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y) + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y) + time * time * time * (endValue.y);

        return point;
    }
}
