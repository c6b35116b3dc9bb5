/*
 * Runs forever on a worker thread, planning one path per request from PathController's last
 * character position to its origin X / target Y position. Each round waits on the shared worker
 * lock with state 1, then plans only if PathController reports busy, moving either blocked end to
 * a nearby valid position. When computePath returns null, it scans tile-map polygon edges for the
 * points nearest start and end that are not clear from them, and builds a detour along one
 * polygon's vertices. The result is appended to the shared queue and the planning flag cleared;
 * worker state 2 aborts the scan.
 */
package unnamed;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Worker loop that waits for a path request, computes a path and appends it to the shared path in
 * PathController.
 */
class PathPlanner implements Runnable {

	@Override
	public void run(){
		// set when a search was cut short by state 2; the next round then skips the wait
		boolean interrupted=false;
		for(;;){
			try{
				if(interrupted){
					interrupted=false;
				}else{
					synchronized(PathController.getWorkerLock()){
						try{
							PathController.setWorkerState(1);
							// wait releases the lock; whether woken or timed out, the isBusy check
							// below sends an idle worker straight back to waiting.
							PathController.getWorkerLock().wait(1000000000L);
						}catch(Exception e){
							Utlis.println(e);
						}
					}
				}
				if(!PathController.isBusy()){
					continue;
				}
				Vector<Placement> path;
				// State 0 marks a search in progress; the scan below aborts only when the state
				// changes to 2.
				PathController.setWorkerState(0);
				// move start and goal to the nearest valid positions when they are blocked
				Placement start=Placement.create(PathController.getLastCharX(),PathController.getLastCharY());
				Placement end=Placement.create(PathController.getOriginX(),PathController.getTargetY());
				// Adjusted ends are written back into PathController so later reads see them; if
				// no valid position is found, the blocked point is used as is.
				if(!Char.getInstance().canMoveTo(PathController.getLastCharX(),PathController.getLastCharY())){
					Placement stPos=Char.getInstance().findNearestValidPosition(start,10,true);
					if(stPos!=null){
						PathController.setLastCharX(stPos.cx);
						PathController.setLastCharY(stPos.cy);
						start=stPos;
					}
				}
				if(!Char.getInstance().canMoveTo(PathController.getOriginX(),PathController.getTargetY())){
					Placement gPos=Char.getInstance().findNearestValidPosition(end,10,true);
					if(gPos!=null){
						PathController.setOriginX(gPos.cx);
						PathController.setTargetY(gPos.cy);
						end=gPos;
					}
				}

				path=PathController.computePath(start,end);
				if(path==null){
					// check for nearest obstacles
					int cornerF=0, cornerT=0; // segment nearest to start, segment nearest to end
					// The label lets a finished detour leave the polygon loop directly, so only
					// the first polygon with both nearest points yields a path.
					locate_obstacles:
					for(int i=0;i<GameScreen.getInstance().tileMap.polygons.length;i++){
						if(PathController.getWorkerState()==2){
							break;
						}
						Placement p1Obstacle=null; Placement p2Obstacle=null;
						// Stopping one short keeps j+1 in range; a polygon with 4 vertices gives
						// edges 0-1, 1-2 and 2-3.
						for(int j=0;j<(GameScreen.getInstance().tileMap.polygons[i].vertices.length)-1;j++){
							if(PathController.getWorkerState()==2){
								break;
							}
							Placement p1Vector = (GameScreen.getInstance().tileMap.polygons[i].vertices[j]);
							Placement p2Vector = (GameScreen.getInstance().tileMap.polygons[i].vertices[j+1]);
							Placement proj2=null, proj4 = Utlis.projectPointOnLine(start,p1Vector,p2Vector);
							if(PathController.getWorkerState()==2){
								break;
							}
							if(proj4!=null && !GameScreen.getInstance().isClear(start,proj4)){
								// Candidates are the projection of start on the edge and both edge
								// endpoints, each kept only if not clear from start; the smallest
								// getRange2 wins and cornerF records its edge.
								if(p1Obstacle==null || Utlis.getRange2(start.cx,start.cy,proj4.cx,proj4.cy) < Utlis.getRange2(start.cx,start.cy,p1Obstacle.cx,p1Obstacle.cy)){
									p1Obstacle=proj4; cornerF=j;
								}
							}
							if(PathController.getWorkerState()==2){
								break;
							}
							if(p1Vector!=null && !GameScreen.getInstance().isClear(start,p1Vector)){
								if(p1Obstacle==null || Utlis.getRange2(start.cx,start.cy,p1Vector.cx,p1Vector.cy) < Utlis.getRange2(start.cx,start.cy,p1Obstacle.cx,p1Obstacle.cy)){
									p1Obstacle=p1Vector; cornerF=j;
								}
							}
							if(PathController.getWorkerState()==2){
								break;
							}
							if(p2Vector!=null && !GameScreen.getInstance().isClear(start,p2Vector)){
								if(p1Obstacle==null || Utlis.getRange2(start.cx,start.cy,p2Vector.cx,p2Vector.cy) < Utlis.getRange2(start.cx,start.cy,p1Obstacle.cx,p1Obstacle.cy)){
									p1Obstacle=p2Vector; cornerF=j;
								}
							}
							if(PathController.getWorkerState()==2){
								break;
							}
							// The same three candidates are tested against end, filling p2Obstacle
							// and cornerT.
							proj2 = Utlis.projectPointOnLine(end, p1Vector, p2Vector);
							if(proj2!=null && !GameScreen.getInstance().isClear(end, proj2)){
								if(p2Obstacle==null || Utlis.getRange2(end.cx,end.cy,proj2.cx,proj2.cy) < Utlis.getRange2(end.cx,end.cy,p2Obstacle.cx,p2Obstacle.cy)){
									p2Obstacle=proj2; cornerT=j;
								}
							}
							if(PathController.getWorkerState()==2){
								break;
							}
							if(p1Vector!=null && !GameScreen.getInstance().isClear(end, p1Vector)){
								if(p2Obstacle==null || Utlis.getRange2(end.cx,end.cy,p1Vector.cx,p1Vector.cy) < Utlis.getRange2(end.cx,end.cy,p2Obstacle.cx,p2Obstacle.cy)){
									p2Obstacle=p1Vector; cornerT=j;
								}
							}
							if(PathController.getWorkerState()==2){
								break;
							}
							if(p2Vector!=null && !GameScreen.getInstance().isClear(end, p2Vector)){
								if(p2Obstacle==null || Utlis.getRange2(end.cx,end.cy,p2Vector.cx,p2Vector.cy) < Utlis.getRange2(end.cx,end.cy,p2Obstacle.cx,p2Obstacle.cy)){
									p2Obstacle=p2Vector; cornerT=j;
								}
							}
						}
						// A break inside the edge loop only leaves that loop, so state 2 is
						// checked again here; interrupted makes the next round skip the wait.
						if(PathController.getWorkerState()==2){
							interrupted=true;
						}else if(p1Obstacle!=null && p2Obstacle!=null){
							path=new Vector<Placement>();

							path.addElement(start);
							path.addElement(p1Obstacle);
							// Walks the vertices between the two edges: cornerF=1, cornerT=3 adds
							// vertices 2 and 3; cornerF=3, cornerT=1 adds vertices 3 and 2.
							if(cornerF<cornerT){
								for(int j=cornerF;j<cornerT;j++){
									if(PathController.getWorkerState()==2){
										break;
									}
									path.addElement(GameScreen.getInstance().tileMap.polygons[i].vertices[j+1]);
								}
							}else{
								for(int j=cornerF;j>cornerT;j--){
									if(PathController.getWorkerState()==2){
										break;
									}
									path.addElement(GameScreen.getInstance().tileMap.polygons[i].vertices[j]);
								}
							}
							path.addElement(p2Obstacle);
							path.addElement(end);
							break locate_obstacles;
						}
					}
				}

				// The path is appended, so anything already queued stays ahead of it.
				if(path!=null){ PathController.getQueue().addAll(path);}
				PathController.planning=false;

				// If the request was dropped while planning, the queue is emptied so no stale path
				// remains.
				if (!PathController.isBusy()) PathController.getQueue().clear();
			}
			catch(Exception e){
				// ignored; the next round starts over
				PathController.planning=false;
			}
		}
	}
}
