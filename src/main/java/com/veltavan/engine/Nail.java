/*
 * Precomputes the geometry of a nail whose base is at (x, y) and that points toward (spikex,
 * spikey). Initialize must run once after those four fields are set and nailBmp is loaded. It
 * finds the angle and a unit normal, then builds points laid out along +x from the base and
 * rotates them by the angle about the base. The nail's length comes from the image height and its
 * width from the image width. The helpers read angle, nailHeadY, nailHeadHeight and the image
 * sizes, so those are set first. GetRectFromPoints reads polygon, so polygon must be built before
 * the bounding rect.
 */
package com.veltavan.engine;

import com.veltavan.GlobalResources;
import com.veltavan.Utils;
import com.veltavan.physics.Geometry;

public class Nail {
	public int x; // nail position = toe position
	public int y; // nail position = toe position
	public int spikex;
	public int spikey;
	public PointF imageCenter;
	public int imagex;
	public int imagey;
	public float angle;
	public RectangleF boundingRect;
	//used for collisions
	public PointF normal; //unit normal vector 
	public int testradius;
	public PointF testPoint; //tip
	public PointF[] polygon;	
	
	public int nailImageHeight;
	public int nailImageWidth;
	
	public PointF v1; //initial vector vertex 1
	public PointF v2; //initial vector vertex 2
	
	private int nailHeadHeight;
	private int nailHeadY;
	
	public void Initialize() {
		testradius = Utils.TransformUnitInt(3); //test ball radius
		nailHeadHeight = Utils.TransformUnitInt(7);
		nailHeadY =   Utils.TransformUnitInt(2);
		
		nailImageWidth = GlobalResources.nailBmp.getWidth();
		nailImageHeight = GlobalResources.nailBmp.getHeight(); 
				
		// Angle in degrees from atan2(dy, dx): a spike straight to the right of the base gives 0,
		// and one straight below it (y grows downward) gives 90.
		angle = (float) (Math.atan2(spikey-y, spikex-x) / Math.PI * 180.0);
		
		// testing properties precalculation
		normal = new PointF();
		Geometry.getNormalizedVector(x, y, spikex, spikey, normal);//extract normal
		
		PointF nailOrigin = new PointF(x,y);
		// The tip test point sits 2 units short of the full nail length along the axis, before
		// rotation.
		PointF nailTip = new PointF(nailOrigin.x + nailImageHeight - Utils.TransformUnitInt(2), nailOrigin.y);

		testPoint = new PointF(); //tip
		Geometry.rotatePoint(nailOrigin, nailTip, angle, testPoint);
		
		PointF nailSpike = new PointF(); //spike
		// nailSpike lies half the image width along the axis. Rotating it by +90 and -90 about the
		// base gives v1 and v2, which sit half the image width to either side of the base.
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailImageWidth /2, nailOrigin.y),angle, nailSpike);

		v1 = new PointF();
		v2 = new PointF();
		Geometry.rotatePoint(nailOrigin, nailSpike,90, v1);
		Geometry.rotatePoint(nailOrigin, nailSpike,-90, v2);
		
		imageCenter = new PointF();
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailImageHeight /2, nailOrigin.y),angle, imageCenter);
		// Top-left of an image-sized box centred on the midpoint of the nail's length.
		imagex = (int) (imageCenter.x - nailImageWidth/2);
		imagey = (int) (imageCenter.y - nailImageHeight/2);
		
		//get nail total polygon
		PointF[] bodyPolygon = getBodyPolygon();
		PointF[] headPolygon = getHeadPolygon();
		
		// Joins the head quad and the body quad into one outline. It runs down the -90 side, from
		// the head's top corner and bottom corner to the body's top and bottom corners, then back
		// up the +90 side from the body bottom to the body top to the head bottom.
		polygon = new PointF[8];
		polygon[0] = headPolygon[0];
		polygon[1] = headPolygon[1];
		polygon[2] = headPolygon[2];
		
		polygon[3] = bodyPolygon[1];
		polygon[4] = bodyPolygon[2];
		polygon[5] = bodyPolygon[3];
		polygon[6] = bodyPolygon[0];
		
		polygon[7] = headPolygon[3];
		
		// get bounding rect to quickly test nail - ball collision
		
		//tip
		PointF nailSpikeEnd = new PointF(spikex + normal.x* testradius, spikey + normal.y* testradius);		
		boundingRect = GetRectFromPoints(nailOrigin, v1, v2, new PointF(nailSpikeEnd.x, nailSpikeEnd.y));		
	}

	/**
	 * The parameters v1 and v2 shadow the fields of the same names. Takes the min and max of the
	 * four given points and every polygon vertex, then rounds. Example: x values of 10.4 and 30.6
	 * give a left edge of 10 and a width of round(20.2) = 20.
	 */
	private RectangleF GetRectFromPoints(PointF nailOrigin, PointF v1, PointF v2,PointF nailSpikeEnd) { 
		float minX = nailOrigin.x;
		if (v1.x < minX) {
			minX = v1.x;
		}
		if (v2.x < minX) {
			minX = v2.x;
		}
		if (nailSpikeEnd.x < minX) {
			minX = nailSpikeEnd.x;
		}

		float minY = nailOrigin.y;
		if (v1.y < minY) {
			minY = v1.y;
		}
		if (v2.y < minY) {
			minY = v2.y;
		}
		if (nailSpikeEnd.y < minY) {
			minY = nailSpikeEnd.y;
		}		
		
		float maxX = nailOrigin.x;
		if (v1.x > maxX) {
			maxX = v1.x;
		}
		if (v2.x > maxX) {
			maxX = v2.x;
		}
		if (nailSpikeEnd.x > maxX) {
			maxX = nailSpikeEnd.x;
		}

		float maxY = nailOrigin.y;
		if (v1.y > maxY) {
			maxY = v1.y;
		}
		if (v2.y > maxY) {
			maxY = v2.y;
		}
		if (nailSpikeEnd.y > maxY) {
			maxY = nailSpikeEnd.y;
		}
		
		//take into account the rest of points (polygon)
		for (PointF p: polygon) {
			if (p.x < minX) {
				minX = p.x;
			}
			if (p.y < minY) {
				minY = p.y;
			}
			if (p.x > maxX) {
				maxX = p.x;
			}
			if (p.y > maxY) {
				maxY = p.y;
			}
		}
		
		return new RectangleF(Math.round(minX), Math.round(minY), Math.round(maxX - minX),
				Math.round(maxY - minY));
	}
	
	/**
	 * Body quad 7 units wide, centred on the axis. Along the axis it runs from nailHeadY +
	 * nailHeadHeight to the nail length minus 3 units. cc1 and nailSpike1 are reused for the far
	 * end, and its corners are stored in -90, +90 order so the four points go around the quad.
	 */
	private PointF[] getBodyPolygon(){
		int nailBodyWidth =   Utils.TransformUnitInt(7);
		int nailBodyGapY = Utils.TransformUnitInt(3);
	
		
		//build polygon
		PointF[] bodyPolygon = new PointF[4];
		
		//build head pivot point
		PointF nailOrigin = new PointF(x,y);		
		PointF cc1 = new PointF();
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailHeadY + nailHeadHeight , nailOrigin.y), angle, cc1);
		
		// polygon top side - 2 points above
		PointF nailSpike1 = new PointF();
		Geometry.rotatePoint(cc1, new PointF(cc1.x + nailBodyWidth / 2, cc1.y), angle, nailSpike1);
		
		bodyPolygon[0] = new PointF();		
		Geometry.rotatePoint(cc1, nailSpike1, 90, bodyPolygon[0]);
	
		bodyPolygon[1] = new PointF();
		Geometry.rotatePoint(cc1, nailSpike1, -90, bodyPolygon[1]);
		
		//rotate likewise for bottomish rect
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailImageHeight - nailBodyGapY, nailOrigin.y), angle, cc1);
		Geometry.rotatePoint(cc1, new PointF(cc1.x + nailBodyWidth / 2, cc1.y), angle, nailSpike1);
		
		bodyPolygon[2] = new PointF();
		Geometry.rotatePoint(cc1, nailSpike1, -90, bodyPolygon[2]);
		
		bodyPolygon[3] = new PointF();
		Geometry.rotatePoint(cc1, nailSpike1, 90, bodyPolygon[3]);
		
		return bodyPolygon;
	}
	
	/**
	 * Head quad as wide as the image. Along the axis it runs from nailHeadY to nailHeadHeight (2
	 * and 7 units from the base). Its corners are built the same way as the body quad's.
	 */
	private PointF[] getHeadPolygon(){
		//build polygon
		PointF[] headPolygon = new PointF[4];
		headPolygon[0] = new PointF();
		headPolygon[1] = new PointF();
		headPolygon[2] = new PointF();
		headPolygon[3] = new PointF();
		
		//build head pivot point
		PointF nailOrigin = new PointF(x,y);		
		PointF cc1 = new PointF();
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailHeadY , nailOrigin.y), angle, cc1);
		
		PointF nailSpike1 = new PointF();
		
		// polygon top side - 2 points
		//build head top (spike) point
		Geometry.rotatePoint(cc1, new PointF(cc1.x + nailImageWidth / 2, cc1.y), angle, nailSpike1);
		
		Geometry.rotatePoint(cc1, nailSpike1, 90, headPolygon[0]);
		Geometry.rotatePoint(cc1, nailSpike1, -90, headPolygon[1]);
		
		//rotate likewise for bottomish rect
		Geometry.rotatePoint(nailOrigin, new PointF(nailOrigin.x + nailHeadHeight, nailOrigin.y), angle, cc1);
		Geometry.rotatePoint(cc1, new PointF(cc1.x + nailImageWidth / 2, cc1.y), angle, nailSpike1);
		
		Geometry.rotatePoint(cc1, nailSpike1, -90, headPolygon[2]);
		Geometry.rotatePoint(cc1, nailSpike1, 90, headPolygon[3]);
		
		return headPolygon;
	}
}
