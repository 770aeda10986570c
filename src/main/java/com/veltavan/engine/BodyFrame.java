package com.veltavan.engine;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.veltavan.physics.Geometry;

/**
 * Per-frame snapshot of a body's outline: anchors and control points for the drawn contour, plus
 * the world polygon and its per-vertex speeds.
 */
public class BodyFrame {
	public PointF[] polygon; //total world polygon for the current frame
	public float[] polygonVertSpeed;
	public boolean[] polygonVertAdvancing; //is vertex advancing or retracting
	public ShadowPath[] shadowPath;

	public Path contourPath; // base joined contour path
	public RectangleF boundingRect;
	public Bitmap bmp;
	
	//raw points data used for making the main path
	public PointF[] p; //curve cubic anchors - npt points
	public PointF[] cp1; //curve cubic control points - npt points
	public PointF[] cp2; //curve cubic control points - npt points

	/**
	 * Closed cubic contour: segment i runs from p[i] to p[(i+1)%n] with cp1[i] and cp2[i+1], so
	 * the last segment closes back to p[0]. Needs p, cp1 and cp2 of equal, non-zero length.
	 */
	public void GenerateContourPath() {
		contourPath = new Path();
		contourPath.moveTo(p[0].x, p[0].y);
		for (int i = 0; i < p.length; i++) {
			int nexti = (i + 1) % p.length;
			contourPath.cubicTo(cp1[i].x, cp1[i].y,cp2[nexti].x, cp2[nexti].y,p[nexti].x, p[nexti].y);
		}
	}
	/**
	 * Reused output buffer for the closest-point query, so the loop allocates nothing per vertex.
	 */
	private PointF closestPointOnPrevFrame = new PointF();

	/**
	 * Speed of a vertex is its distance to the nearest point of the previous frame's polygon; with
	 * i == 0 every speed stays 0 and every vertex is marked not advancing.
	 */
	public void CalculateSpeed(int i, PointF[] prevPolygon) {
		// calculate polygon speed vectors
		polygonVertSpeed = new float[polygon.length];
		polygonVertAdvancing = new boolean[polygon.length];
		
		if (i == 0) { //first frame, no speed
			for (int j = 0; j < polygon.length; j++) {
				polygonVertSpeed[j] = 0;
			}
		} else { //get shorter distance from each vertex to the corresponding previous polygon			
			for (int j = 0; j < polygon.length; j++) {
				PointF currPoint = polygon[j];
				Geometry.getClosestPointToPolygon(prevPolygon, currPoint,
						closestPointOnPrevFrame);

				// calculate vertex speed
				polygonVertSpeed[j] = (float) Geometry.distance2D(
						closestPointOnPrevFrame, polygon[j]);
				//calculate if point is advancing
				polygonVertAdvancing[j] = Geometry.isInPolygon(polygon,
						closestPointOnPrevFrame.x, closestPointOnPrevFrame.y);
			}
		}
	}
	
}
