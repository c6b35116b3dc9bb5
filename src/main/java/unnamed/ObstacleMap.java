/*
 * Detects obstacles as polygons: it tests points against the map's polygons, finds a nearby free
 * point and casts a vertical ray to find the closest edge crossing. nearestFreePoint relies on
 * containsPoint. crossingPoint reads the shared GameScreen instance for its ray length and extra
 * active polygons, and tests every edge through intersectEdges.
 */
package unnamed;

import app.assets.Utlis;

import java.util.Vector;

public class ObstacleMap 
{

	/**
	 * May be null; containsPoint and crossingPoint then treat the map as empty.
	 */
	public Polygon[] polygons;

	public ObstacleMap( Polygon[] polygons)
	{
		this.polygons=polygons;
	}

	// Searches outward in growing rings for the nearest point not inside any polygon.
	public final Placement nearestFreePoint( int x, int y )
	{
		
		// A point that is already free is returned unchanged.
		if( ! containsPoint( x, y ) ) return Placement.create(x, y);
		int step = 1;
		// Each ring tests right, +y, left, -y, then the four diagonals, so an axis point wins over
		// a diagonal at the same step. Example: from (5,5) with (6,5) blocked and (5,6) free,
		// (5,6) is returned.
		while( step < 1000 )
		{
			if (! containsPoint( x + step, y ) )  return Placement.create(x + step, y );
			if (! containsPoint( x, y + step ) )  return Placement.create(x, y + step);
			if (! containsPoint( x - step, y ) )  return Placement.create(x - step, y);
			if (! containsPoint( x, y - step ) )  return Placement.create(x, y - step);
			if (! containsPoint( x + step, y + step ) ) return Placement.create(x + step, y + step);
			if (! containsPoint( x - step, y + step ) ) return Placement.create(x - step, y + step);
			if (! containsPoint( x + step, y - step ) ) return Placement.create(x + step, y - step);
			if( ! containsPoint( x - step, y - step ) ) return Placement.create(x - step, y -step);

			step += 1;
		}

		// After 999 rings with no free point, the blocked start point is returned.
		return Placement.create(x, y );
	}

	// Y where the vertical line at x crosses the edge p1-p2 between fromY and maxY, or Integer.MIN_VALUE.
	private static int intersectEdges( int x, int fromY, int maxY,
			Placement p1, Placement p2 )
	{
		// Vertical edges are rejected, which also keeps the division below away from zero.
		if((p1.cx==p2.cx)||(fromY==maxY)) return Integer.MIN_VALUE;
		if( p2.cx > p1.cx ) { if ( x < p1.cx || x > p2.cx ) return Integer.MIN_VALUE; }
		else if( x > p1.cx || x < p2.cx ) return Integer.MIN_VALUE;
		// Line through p1 and p2 evaluated at x, in long to avoid product overflow. Example:
		// p1=(0,0), p2=(10,20), x=5 gives (-100)/(-10)=10.
		final long px =((long)(p1.cy-p2.cy)*x+(long)p1.cx*p2.cy-(long)p1.cy*p2.cx)/(p1.cx-p2.cx);

		final short py = (short)(px>Integer.MAX_VALUE?Integer.MAX_VALUE:(px<Integer.MIN_VALUE?Integer.MIN_VALUE:(int)px));

		// The crossing must lie between fromY and maxY inclusive, in either order.
		if( maxY > fromY ) { if( py < fromY || py > maxY ) return Integer.MIN_VALUE; }
		else if( py > fromY || py < maxY ) return Integer.MIN_VALUE;

		if( p2.cy > p1.cy ) { if( py < p1.cy || py > p2.cy ) return Integer.MIN_VALUE; }
		else if( py > p1.cy || py < p2.cy ) return Integer.MIN_VALUE;

		return py;
	}

	/**
	 * Returns (fromX, y) for the crossing nearest fromY in y, or null.
	 */
	public final Placement crossingPoint( int fromX, int fromY )
	{
		Placement result = null;
		try 
		{
			final GameScreen screen = GameScreen.getInstance();
			int closestCY = 0;
			int minDistObs2Y = 0;
			boolean hasDy = false;
			final short fromX_ = (short) fromX;
			final short fromY_ = (short) fromY;
			// The ray ends 10 units past the screen's range.
			final short maxY_ = (short) (screen.range + 10);
			if( polygons != null )
				for( int pl = 0; pl < polygons.length; pl += 1 )
				{
					final Polygon p = polygons[ pl ];
					final Placement[] pnts = p.vertices;
					for( int i = 0; i < pnts.length - 1; i++ )
					{
						final Placement py = pnts[i];
						final Placement px = pnts[i+1];
						final int dy = intersectEdges( fromX_, fromY_, maxY_, py, px );
						if( dy != Integer.MIN_VALUE )
						{
							final int p_dy = Utlis.positive( dy - fromY_ );
							// The first hit is always taken; after that only strictly closer hits
							// replace it, so ties keep the earlier edge.
							if( ! hasDy ||  (p_dy < minDistObs2Y ) )
							{
								hasDy = true;
								minDistObs2Y = p_dy;
								closestCY = dy;
							}
						}
					}
				}

			// Polygons active on the screen are obstacles too.
			final Vector todaAlla = screen.active;
			for( int iB = 0; iB < todaAlla.size(); iB += 1 )
			{
				final Placement[] pnts = ((Polygon) todaAlla.get(iB)).vertices;
				for( int i = 0; i < pnts.length - 1; i += 1 )
				{
					final int dy = intersectEdges( fromX_, fromY_, maxY_, pnts[i], pnts[i+1] );
					if( dy != Integer.MIN_VALUE )
					{
						final int p_dy = Utlis.positive( dy - fromY_ );
						if( ! hasDy || p_dy < minDistObs2Y )
						{
							hasDy = true;
							minDistObs2Y = p_dy;
							closestCY = dy;
						}
					}
				}
			}
			if( hasDy )
			{
				result = Placement.create( fromX_, closestCY ) ;
			}
		}
		catch (Exception e) {} 

		// Also null when anything in the try block throws.
		return result;

	}

	public final boolean containsPoint( int x, int y )
	{
		if( polygons != null )
			for( int iP = 0; iP < polygons.length; iP += 1 )
				if( polygons[ iP ].contains( x, y ) ) return true;

		return false;
	}

}
