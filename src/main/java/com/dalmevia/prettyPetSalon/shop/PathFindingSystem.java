/*
 * Finds walking routes for characters on a 48-by-32 tile grid, where each tile covers 10 points.
 * Callers shape the map with setRoadWithX and appendRoadWithX, then queue requests with
 * addToQueryWithX. Each update call serves one queued request: findPathWithX searches
 * lowest-cost-first, jumping between junction tiles, and hands the waypoints to the character. The
 * tile map and four parallel query arrays are shared state, and a query slot counts as free while
 * its pTargetChar entry is null.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.dalmevia.prettyPetSalon.generated.NODE_DIR;
import com.velvovan.iPhoneToAndroid.NSComparator;
import com.velvovan.iPhoneToAndroid.NSComparisonResult;
import com.velvovan.iPhoneToAndroid.NSEnumerator;
import com.velvovan.iPhoneToAndroid.NSMutableArray;

import org.cocos2d.types.CGPoint;

public class PathFindingSystem implements NSComparator
{

		
	/**
	 * Tile coordinates are multiplied by this to get points, so 480/10 gives 48 columns and 320/10
	 * gives 32 rows.
	 */
	public static final int TILEMAP_GRIDSIZE			= 10;
	public static final int TILEMAP_WIDTH				= 480;
	public static final int TILEMAP_HEIGHT				= 320;

	/**
	 * Number of query slots; when all 50 hold a character, addToQueryWithX drops the request
	 * without any signal.
	 */
	public static final int PATHFIND_QUERYSIZE 			= 50;

	/**
	 * Walking along a line stops on CROSS or DEADEND, halts on WALL, and passes over every other
	 * code regardless of the walking direction.
	 */
	public static final int TILE_WALL 					= 0x00;//0000
	public static final int TILE_VERTICAL 				= 0x01;//0001
	public static final int TILE_HORIZONTAL 			= 0x02;//0010
	public static final int TILE_CROSS 					= 0x03;//0011
	public static final int TILE_DEADEND 				= 0x04;//0100
	public static final int TILE_ANY 					= 0x05;//0101
	
	
	public static PathFindingSystem pPathFindingSystem;
	
	/**
	 * Indexed as [x][y], with x from 0 to 47 and y from 0 to 31.
	 */
	public int[][] tileMap;

	/**
	 * Slot i of these four arrays holds the start and end tile of the request made for
	 * pTargetChar[i].
	 */
	public int[] nStartX;
	public int[] nStartY;
	public int[] nEndX;
	public int[] nEndY;
	
	public PPS_Character[] pTargetChar;
	
	public boolean iPadScaling;
	
	
	public PathFindingSystem()
	{
		tileMap = new int[TILEMAP_WIDTH/TILEMAP_GRIDSIZE][TILEMAP_HEIGHT/TILEMAP_GRIDSIZE];
		
		nStartX = new int[PATHFIND_QUERYSIZE];
		nStartY = new int[PATHFIND_QUERYSIZE];
		nEndX = new int[PATHFIND_QUERYSIZE];
		nEndY = new int[PATHFIND_QUERYSIZE];
		
		pTargetChar = new PPS_Character[PATHFIND_QUERYSIZE];
		
		iPadScaling = false;
		
		// Starting with every tile set to CROSS makes the whole map open, and every tile counts as
		// a junction.
		cleanMap();
		for(int i=0;i<PATHFIND_QUERYSIZE;i++)
		{
			nEndX[i] = nEndY[i] = nStartX[i] = nStartY[i] = 0;
			pTargetChar[i] = null;
		}
	}

	
	
	public void cleanMap()
	{
		for(int i=0;i<TILEMAP_WIDTH/TILEMAP_GRIDSIZE;i++)
		{
			for(int j=0;j<TILEMAP_HEIGHT/TILEMAP_GRIDSIZE;j++)
				tileMap[i][j] = TILE_CROSS;
		}
	}	
	
	
	
	public void setRoadWithX(int x, int y, int nTile)
	{
		// Coordinates off the grid are ignored rather than thrown on.
		if ((x < 0) || (x >= TILEMAP_WIDTH/TILEMAP_GRIDSIZE) || (y < 0) || (y >= TILEMAP_HEIGHT/TILEMAP_GRIDSIZE))
			return;
		
		tileMap[x][y] = nTile;
	}

	
	
	/**
	 * Merges a tile kind into the existing one. VERTICAL plus HORIZONTAL or CROSS becomes CROSS,
	 * and VERTICAL plus DEADEND stays VERTICAL. A DEADEND or ANY tile takes the new kind, while
	 * CROSS and WALL only change when the new kind is WALL. ANY as input never changes a tile.
	 */
	public void appendRoadWithX(int x, int y, int nTile)
	{
		if ((x < 0) || (x >= TILEMAP_WIDTH/TILEMAP_GRIDSIZE) || (y < 0) || (y >= TILEMAP_HEIGHT/TILEMAP_GRIDSIZE))
			return;
		
		if (tileMap[x][y] == nTile)
			return;
		
		if (nTile==TILE_ANY)
			return;
		else if (nTile==TILE_WALL)
		{
			tileMap[x][y] = TILE_WALL;
			return;
		}
		
		switch(tileMap[x][y])
		{
		case TILE_VERTICAL:
			if(nTile!=TILE_DEADEND) tileMap[x][y] = TILE_CROSS;
			break;
		case TILE_HORIZONTAL:
			if(nTile!=TILE_DEADEND) tileMap[x][y] = TILE_CROSS;
			break;
		case TILE_DEADEND:
			tileMap[x][y] = nTile; 
			break;
		case TILE_ANY:
			tileMap[x][y] = nTile;
			break;

		}
	}
	
	
	/**
	 * Has no bounds check, so coordinates off the grid throw ArrayIndexOutOfBoundsException.
	 */
	public int getRoadWithX(int x, int y)
	{
		return tileMap[x][y];
	}
	
	

	/**
	 * Takes the lowest free slot. pChar must be non-null, because its waiting flag is set in
	 * place.
	 */
	public void addToQueryWithX(int startX, int startY, int endX, int endY, PPS_Character pChar)
	{
		for(int i=0;i<PATHFIND_QUERYSIZE;i++)
		{
			if(pTargetChar[i] == null)
			{
				nStartX[i] = startX;
				nStartY[i] = startY;
				nEndX[i] = endX;
				nEndY[i] = endY;
				
				pTargetChar[i] = pChar;
				pTargetChar[i].bWaitingPathFind = true;
				break;
			}
		}
	}
	
	
	
	/**
	 * Serves at most one request per call: the lowest occupied slot. It then frees that slot, so
	 * later requests wait for later calls.
	 */
	public void update()
	{
		for(int i=0;i<PATHFIND_QUERYSIZE;i++)
		{
			if(pTargetChar[i] != null)
			{
				findPathWithX(nStartX[i], nStartY[i], nEndX[i], nEndY[i], pTargetChar[i]);
				// The flag is cleared and the slot freed even when no route was found.
				pTargetChar[i].bWaitingPathFind = false;
				pTargetChar[i] = null;
				break;
			}
		}
	}

	
	
	@Override
	public void finalize() throws Throwable 
	{
		super.finalize();
	}

	   
	
	public boolean spaceIsBlockedWithX(int x, int y)
	{
		return (tileMap[x][y] == TILE_WALL);
	}
	
	

	/**
	 * Linear scan comparing coordinates; the enumerator signals its end by returning null. Returns
	 * null when nothing matches or the array is empty.
	 */
	public PathFindNode nodeInArray(NSMutableArray pArray, int x, int y)
	{
		NSEnumerator pEnum = pArray.objectEnumerator();
		if (pEnum!=null)
		{
			PathFindNode pNode;
			while(true)
			{
				pNode = (PathFindNode)pEnum.nextObject();
				if(pNode==null)
					break;

				if ((pNode.nodeX==x)&&(pNode.nodeY==y)) return pNode;
			}
		}
		
		return null;
	}

	
	
	/**
	 * Keeps the first of several nodes with equal lowest cost, and returns null for an empty
	 * array.
	 */
	public PathFindNode lowestCostNodeInArray(NSMutableArray pArray)
	{
		PathFindNode pNode;
		PathFindNode pNodeResult = null;
		NSEnumerator pEnum = pArray.objectEnumerator();
		if (pEnum!=null)
		{		
			while(true)
			{
				pNode = (PathFindNode)pEnum.nextObject();
				if(pNode==null)
					break;
				
				if (pNodeResult==null) pNodeResult = pNode;
				else
				{
					if (pNode.cost<pNodeResult.cost)
						pNodeResult = pNode;
				}
			}
		}
		
		return pNodeResult;
	}


	
	/**
	 * Orders nodes by ascending cost, which makes the MinHeap pop the cheapest node first.
	 */
	@Override
	public NSComparisonResult compare(Object pObj1, Object pObj2) 
	{
		if (((PathFindNode)pObj1).cost<((PathFindNode)pObj2).cost) return NSComparisonResult.NSOrderedAscending;
		else if (((PathFindNode)pObj1).cost>((PathFindNode)pObj2).cost) return NSComparisonResult.NSOrderedDescending;
		else return NSComparisonResult.NSOrderedSame;
	}


	
	/**
	 * Pushes waypoints into pChar for the route from start to end. When no route exists, it pushes
	 * only the end point.
	 */
	public void findPathWithX(int startX, int startY, int endX, int endY, PPS_Character pChar)
	{
		float xScaleSize = 1.0f;
		float yScaleSize = 1.0f;
		if (iPadScaling)
		{
			// Scales tile positions for iPad, e.g. tile (10,5) becomes point (213,120) after
			// rounding.
			xScaleSize = 2.1333334f;
			yScaleSize = 2.4f;
		}
		PathFindNode aNode;
		
		MinHeap openHeap = new MinHeap();	
		openHeap.setComparator("", this);
		
		// An equal start and end returns before pChar is touched, so no waypoint is added.
		if (startX==endX && startY==endY)
		{
			return;
		}
		
		NSMutableArray closedList = NSMutableArray.array(); 
		
		// The start node's null parent ends both reconstruction loops, so the start tile itself is
		// never given as a waypoint.
		PathFindNode startNode = PathFindNode.node();
		startNode.nodeX = startX;
		startNode.nodeY = startY;
		startNode.parentNode = null;
		startNode.cost = 0;
		openHeap.push(startNode);
		
		while(openHeap.count()>0)
		{
			PathFindNode currentNode = (PathFindNode)openHeap.pop();
			// The goal is accepted when it is popped, not when it is pushed, so the cheapest
			// discovered route to it wins.
			if(currentNode.nodeX==endX&&currentNode.nodeY==endY)
			{
				if(iPadScaling)
				{
					if (pChar!=null)
						pChar.insertWalkPath(CGPoint.make(Math.round(currentNode.nodeX * xScaleSize * TILEMAP_GRIDSIZE), Math.round(currentNode.nodeY * yScaleSize * TILEMAP_GRIDSIZE)));
					
					// This parent is non-null because start differs from end. The goal is handed
					// over first, then each earlier junction back toward the start.
					aNode = currentNode.parentNode;
					while(aNode.parentNode!=null) 
					{
						if (pChar!=null) pChar.insertWalkPath(CGPoint.make(Math.round(aNode.nodeX * xScaleSize * TILEMAP_GRIDSIZE), Math.round(aNode.nodeY * yScaleSize * TILEMAP_GRIDSIZE)));
						aNode = aNode.parentNode;
					}
				}
				else
				{
					if (pChar!=null) pChar.insertWalkPath(CGPoint.make(currentNode.nodeX * TILEMAP_GRIDSIZE, currentNode.nodeY * TILEMAP_GRIDSIZE));
					
					aNode = currentNode.parentNode;
					while(aNode.parentNode!=null) 
					{
						if (pChar!=null) pChar.insertWalkPath(CGPoint.make(aNode.nodeX * TILEMAP_GRIDSIZE, aNode.nodeY * TILEMAP_GRIDSIZE));
						aNode = aNode.parentNode;
					}
				}
				
				return;
			}
			
			
			closedList.addObject(currentNode);
			
			CGPoint connectedPoint;
			
			int connectedX;
			int connectedY;
			float costAdjustment;
			
			int currentX = currentNode.nodeX; 
			int currentY = currentNode.nodeY;
			
			
			// For each direction, one jump lands on the next junction or on the target along that
			// line.
			for (NODE_DIR nodeDir : NODE_DIR._sharedValues) 
			{
				connectedPoint = searchConnectedNodeWithX(currentX, currentY, endX,endY,nodeDir);
				connectedX = (int)connectedPoint.x;
				connectedY = (int)connectedPoint.y;
				
				
				// (-1,-1) is the sentinel for a direction that hit a wall or the map edge.
				if (connectedX!=-1 && connectedY!=-1)
				{
					if(connectedX>=0 && connectedY>=0 && connectedX<TILEMAP_WIDTH/TILEMAP_GRIDSIZE && connectedY<TILEMAP_HEIGHT/TILEMAP_GRIDSIZE)
					{

						// A tile already seen in either list is skipped, so its cost is fixed when
						// first found and never lowered.
						if(nodeInArray(openHeap.array(),connectedX,connectedY)==null&&nodeInArray(closedList, connectedX, connectedY)==null)
						{
							aNode = PathFindNode.node();
							aNode.nodeX = connectedX;
							aNode.nodeY = connectedY;
							aNode.parentNode = currentNode;
							
							aNode.cost = currentNode.cost + 1; 
							
							// Only the vertical distance is weighted by 1.2. A jump from (5,5) to
							// (5,9) costs 1 + 4*1.2 = 5.8, while a jump to (8,5) costs 1 + 3 = 4.
							costAdjustment = Math.abs(currentX-connectedX) + Math.abs(currentY-connectedY) * 1.2f;
							aNode.cost+=costAdjustment; 
							
							openHeap.push(aNode);
						}
					}
				}
			}						
			
			
		}
		
		// Debugging info: useful to know if a tile was not connected in the direction you expect.
		System.out.printf("PATH NOT FOUND! (%d,%d)", endX,endY);
		
		// Even without a route, the character still receives the destination as a single waypoint.
		if(iPadScaling)
		{
			if (pChar!=null) pChar.insertWalkPath(CGPoint.make(Math.round(endX * xScaleSize * TILEMAP_GRIDSIZE), Math.round(endY * yScaleSize * TILEMAP_GRIDSIZE)));
		}
		else
		{
			if (pChar!=null) pChar.insertWalkPath(CGPoint.make(endX * TILEMAP_GRIDSIZE, endY * TILEMAP_GRIDSIZE));
		}
		
		// Has no bounds check, so an end tile off the grid throws here.
		if (getRoadWithX(endX,endY)==TILE_WALL)
			System.out.printf("Dest Point is wall! (%d,%d)", endX,endY); 
		
		
	}

	
	
	/**
	 * Starts at the neighbour of the from-tile, so the from-tile itself is never returned. NODE_UP
	 * raises y and NODE_DOWN lowers it. The target is returned even if it is a straight piece.
	 */
	public CGPoint searchConnectedNodeWithX(int fromX, int fromY, int targetX, int targetY, final NODE_DIR direction)
	{
		int lx=fromX;
		int ly=fromY;
		
		int current;
		
		// Walk in the given direction until a junction, the target or a wall is reached
		switch (direction) 
		{
		case NODE_UP:
			ly++;
			while(ly < TILEMAP_HEIGHT/TILEMAP_GRIDSIZE)
			{
				current = tileMap[lx][ly];
				// Junctions are tested before the target, so a target that is itself a junction is
				// returned by this branch with the same result.
				if (current==TILE_CROSS || current==TILE_DEADEND)
					return CGPoint.make(lx,ly);
				else if (current==TILE_WALL)
					break;
				else if (lx==targetX && ly==targetY)
					return CGPoint.make(lx,ly);
				++ly;
			}
			break;

		case NODE_DOWN:
			ly--;
			while(ly >= 0)
			{
				current = tileMap[lx][ly];
				if (current==TILE_CROSS || current==TILE_DEADEND)
					return CGPoint.make(lx,ly);
				else if (current==TILE_WALL)
					break;
				else if (lx==targetX && ly==targetY)
					return CGPoint.make(lx,ly);
				--ly;
			}
			break;

		case NODE_LEFT:
			lx--;
			while(lx >= 0)
			{
				current = tileMap[lx][ly];
				if (current==TILE_CROSS || current==TILE_DEADEND)
					return CGPoint.make(lx,ly);
				else if (current==TILE_WALL)
					break;
				else if (lx==targetX && ly==targetY)
					return CGPoint.make(lx,ly);
				--lx;
			}
			break;

		case NODE_RIGHT:
			lx++;
			while(lx < TILEMAP_WIDTH/TILEMAP_GRIDSIZE)
			{
				current = tileMap[lx][ly];
				if (current==TILE_CROSS || current==TILE_DEADEND)
					return CGPoint.make(lx,ly);
				else if (current==TILE_WALL)
					break;
				else if (lx==targetX && ly==targetY)
					return CGPoint.make(lx,ly);
				++lx;
			}
			break;
		}
		
		return CGPoint.make(-1.0f,-1.0f);
	}
	

}
