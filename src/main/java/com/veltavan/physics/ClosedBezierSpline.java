/*
 * Computes smooth closed Bezier control points for a frame's point loop. It builds one cyclic
 * tridiagonal system per coordinate and solves each with CyclicSolve. CyclicSolve wraps two
 * TridiagonalSolve calls in a Sherman-Morrison correction for the corner terms. The results are
 * written into the frame's cp1 and cp2 arrays, which are replaced on every call.
 */
package com.veltavan.physics;

import com.veltavan.engine.BodyFrame;
import com.veltavan.engine.PointF;

public class ClosedBezierSpline {
	
		public static void GetCurveControlPoints(BodyFrame f){
			
			int n = f.p.length;
			
			
			// With two or fewer points, no system is solved and both control arrays are set empty.
			if (n > 2) {
				
				double[] a = new double[n];
				double[] b = new double[n];
				double[] c = new double[n];
				
				for (int i = 0; i < n; ++i) {
					a[i] = 1;
					b[i] = 4;
					c[i] = 1;
				}
				
				double[] rhs = new double[n];
				   int nextindex;
				   for (int i = 0; i < n; ++i)
				   {
				      if (i == n-1) nextindex = 0;
				      else nextindex = i+1;
				      // The last row wraps to point 0, which makes the system cyclic. Row i is
				      // x[i-1] + 4x[i] + x[i+1] = 4p[i] + 2p[i+1].
				      rhs[i] = 4 * f.p[i].x + 2 * f.p[nextindex].x;
				   }
				   double[] x = CyclicSolve(a, b, c, 1, 1, rhs);
				   
				   for (int i = 0; i < n; ++i)
				   {
				      if (i == n-1) nextindex = 0;
				      else nextindex = i+1;
				      rhs[i] = 4 * f.p[i].y + 2 * f.p[nextindex].y;
				   }
				   double[] y = CyclicSolve(a, b, c, 1, 1, rhs);
				   
				   f.cp1 = new PointF[n];
				   f.cp2 = new PointF[n];
				   for (int i = 0; i < n; ++i)
				   {
				      f.cp1[i] = new PointF((float)x[i], (float)y[i]);
				      // cp2 is cp1 reflected through p[i], so both handles are collinear and
				      // equally long. For example, p=(10,0) and cp1=(12,1) give cp2=(8,-1).
				      f.cp2[i] = new PointF((float)(2 * f.p[i].x - x[i]), (float)(2 * f.p[i].y - y[i]));
				   }
				
			} else {
				f.cp1 = new PointF[0];
				f.cp2 = new PointF[0];
			}
						
			
		}
		
		
		
		/**
		 * Thomas algorithm: a forward sweep eliminates the sub-diagonal, then back substitution
		 * runs. a[0] and c[n-1] are never read, and every pivot bet must be nonzero.
		 */
		public static double[] TridiagonalSolve(double[] a, double[] b, double[] c, double[] rhs)
		   {
		      int n = rhs.length;
		      double[] u = new double[n];
		      double[] gam = new double[n];

		      double bet = b[0];
		      u[0] = rhs[0] / bet;
		      for (int j = 1; j < n; ++j)
		      {
		          gam[j] = c[j-1] / bet;
		          bet = b[j] - a[j] * gam[j];
		          u[j] = (rhs[j] - a[j] * u[j-1]) / bet;
		      }
		      for (int j = 1; j < n; ++j)
		         {
		          u[n-j-1] -= gam[n-j] * u[n-j];
		         }
		      

		      return u;
		   }  

		   /**
		    * Solves a tridiagonal system with extra corners, alpha at bottom-left and beta at
		    * top-right. It does two tridiagonal solves with a modified diagonal, then combines
		    * them with the Sherman-Morrison fraction.
		    */
		   public static double[] CyclicSolve(double[] a, double[] b, double[] c, double alpha, double beta, double[] rhs)
		   {
		      int n = b.length;
		      double gamma = -b[0];
		      double[] bb = new double[n];
		      // Here b is all 4, so gamma=-4. That gives bb[0]=8 and bb[n-1]=4-1*1/(-4)=4.25.
		      bb[0] = b[0] - gamma;
		      bb[n-1] = b[n-1] - alpha * beta / gamma;
		      for (int i = 1; i < n-1; ++i)
		      {
		         bb[i] = b[i];
		      }

		      double[] solution = TridiagonalSolve(a, bb, c, rhs);
		      
		      double[] x = new double[n];
		      for (int k = 0; k < n; ++k)
		      {
		         x[k] = solution[k];
		      }
		      
		      double[] u = new double[n];
		      u[0] = gamma;
		      u[n-1] = alpha;
		      for (int i = 1; i < n-1; ++i)
		      {
		         u[i] = 0;
		      }

		      solution = TridiagonalSolve(a, bb, c, u);
		      
		      double[] z = new double[n];
		      for (int k = 0; k < n; ++k)
		      {
		         z[k] = solution[k];
		      }

		      // Sherman-Morrison correction for the cyclic corner terms
		      double fact = (x[0] + x[n-1] * beta / gamma) /
		        (1 + z[0] + z[n-1] * beta / gamma);
		      for (int i = 0; i < n; ++i) {
		    	  x[i] -= fact * z[i];
		      }

		      return x; 
		   }
}
