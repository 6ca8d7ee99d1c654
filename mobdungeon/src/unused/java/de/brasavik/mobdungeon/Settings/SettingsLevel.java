/*
 * Holds one level's settings: corner points in edges, spawn points, named warps, wave names and a
 * world name, with editing helpers that the building commands can call. Every add builds a new,
 * longer array, and removals go through an ArrayList copy, so the fields always remain plain
 * arrays that Gson can write. Consecutive pairs of edges each span one box; isInLevel tests a
 * point against these boxes and expandArea moves their corners. isFinishedBuilding reports whether
 * edges, a spawn, an entrance warp and a world are all set.
 */
package de.brasavik.mobdungeon.Settings;

import de.brasavik.mobdungeon.BaseClasses.Direction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsLevel
{
	/**
	 * Each inner array holds x, y, z; new Double[0][3] has no rows, so a level starts with no
	 * edges, and because the class has a no-argument constructor Gson keeps this empty default
	 * when the field is absent.
	 */
	public Double[][] edges = new Double[0][3];
	public String name;
	public String world;
	public String[] waves = new String[0];
	public SettingsRequirement requirement;
	public Double[][] spawns = new Double[0][3];
	public SettingsWarp[] warps = new SettingsWarp[0];
	public boolean regenerate_on_level_entrance;
	
	/**
	 * Returns the first warp with that name, or null; a warp whose name is null makes equals
	 * throw.
	 */
	public SettingsWarp getWarpByName(String name)
	{
		for(SettingsWarp warp : warps)
		{
			if(warp.name.equals(name))
			{
				return warp;
			}
		}
		return null;
	}
	
	/**
	 * Returns a copy, so changes to the list do not reach the waves array.
	 */
	public List<String> getWavesAsList()
	{
		List<String> wavesList = new ArrayList<String>();
		for(String wave : waves)
		{
			wavesList.add(wave);
		}
		return wavesList;
	}
	
	public List<SettingsWarp> getWarpsAsList()
	{
		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>();
		for(SettingsWarp warp : warps)
		{
			warpList.add(warp);
		}
		return warpList;
	}
	
	public void setWarp(String name, double x, double y, double z)
	{
		SettingsWarp warp;
		if((warp = this.hasWarp(name)) != null)
		{
			// warp is the object stored in warps, so setting its location already changes the
			// stored entry.
			warp.location = new Double[]{x,y,z};
			for(int i = 0; i < warps.length; i++)
			{
				if(warps[i].name.equals(name))
				{
					warps[i] = warp;
					return;
				}
			}
			return;
		}
		
		warp = new SettingsWarp();
		warp.name = name;
		warp.location = new Double[]{x,y,z};
		// The copy is one slot longer and the new warp goes in the last slot: with 2 warps the new
		// array has 3 slots and the warp lands at index 2.
		SettingsWarp[] newWarpList = new SettingsWarp[warps.length+1];
		
		newWarpList[warps.length] = warp;
		System.arraycopy(warps, 0, newWarpList, 0, warps.length);
		warps = newWarpList;
	}
	
	public boolean removeWarp(String name)
	{
		if(this.hasWarp(name) == null)
		{
			return false;
		}
		
		// remove takes out the first list element equal to the warp that hasWarp finds.
		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>(Arrays.asList(warps));
		warpList.remove(this.hasWarp(name));
		warps = warpList.toArray(new SettingsWarp[0]);
		return true;
	}
	
	public SettingsWarp hasWarp(String name)
	{
		for(SettingsWarp warp : warps)
		{
			if(warp.name.equals(name))
			{
				return warp;
			}
		}
		return null;
	}
	
	/**
	 * edgeindex is 0-based; any index at or beyond the end appends a single edge rather than
	 * placing it at that index, so with 2 edges setEdge(5, ...) stores the point at index 2.
	 */
	public void setEdge(int edgeindex, double x, double y, double z)
	{
		if(edges.length <= edgeindex)
		{
			Double[][] newEdges = new Double[edges.length+1][3];
			newEdges[edges.length] = new Double[]{x,y,z};
			System.arraycopy(edges, 0, newEdges, 0, edges.length);
			edges = newEdges;
		}
		else
		{
			edges[edgeindex] = new Double[]{x,y,z};
		}
	}
	
	/**
	 * edge is 1-based and must run from 1 to edges.length: with 3 edges, removeEdge(2) drops
	 * edges[1].
	 */
	public void removeEdge(int edge)
	{
		if(edges.length < edge)
		{
			return;
		}
		
		List<Double[]> edgesList = new ArrayList<Double[]>(Arrays.asList(edges));
		edgesList.remove(edge-1);
		edges = edgesList.toArray(new Double[0][]);
	}
	
	/**
	 * Builds a copy one slot longer and puts the new point in the last slot.
	 */
	public void addSpawn(double x, double y, double z)
	{
		Double[][] newSpawns = new Double[spawns.length+1][3];
		newSpawns[spawns.length] = new Double[]{x,y,z};
		
		System.arraycopy(spawns, 0, newSpawns, 0, spawns.length);
		
		spawns = newSpawns;
	}
	
	/**
	 * The index is 1-based: with 3 spawns, index 1 replaces spawns[0] and index 3 replaces
	 * spawns[2]. An index past the last spawn appends.
	 */
	public void setSpawn(double x, double y, double z, int index)
	{
		if(index > spawns.length)
		{
			this.addSpawn(x, y, z);
		}
		else
		{
			spawns[index-1] = new Double[]{x,y,z};
		}
	}
	
	/**
	 * Unlike setSpawn, this index is 0-based: removeSpawn(0) drops spawns[0], and the index must
	 * be below spawns.length.
	 */
	public void removeSpawn(int index)
	{
		if(spawns.length <= 0)
		{
			return;
		}
		
		List<Double[]> spawnList = new ArrayList<Double[]>(Arrays.asList(spawns));
		spawnList.remove(index);
		spawns = spawnList.toArray(new Double[0][]);
	}
	
	// Edges form pairs of opposite corners, each pair spanning one box of the level area.
	public boolean isInLevel(double x, double y, double z)
	{
		// With exactly two edges the single box is checked with inclusive bounds: for corners
		// (0,0,0) and (10,5,10) the point (10,5,0) counts as inside.
		if(edges.length == 2)
		{
			double minX = (edges[0][0] > edges[1][0]) ? edges[1][0] : edges[0][0];
			double maxX = (edges[0][0] > edges[1][0]) ? edges[0][0] : edges[1][0];
			
			double minY = (edges[0][1] > edges[1][1]) ? edges[1][1] : edges[0][1];
			double maxY = (edges[0][1] > edges[1][1]) ? edges[0][1] : edges[1][1];
			
			double minZ = (edges[0][2] > edges[1][2]) ? edges[1][2] : edges[0][2];
			double maxZ = (edges[0][2] > edges[1][2]) ? edges[0][2] : edges[1][2];
			
			if(x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ)
			{
				return true;
			}
			return false;
		}
		else if(edges.length == 1)
		{
			// A single corner spans no box.
			return false;
		}
		else
		{
			// The loop runs (int)(length/2f) times, so with 5 edges it checks boxes [0,1] and
			// [2,3] and ignores edges[4]; with 0 edges it does not run and the method returns
			// false.
			for(int i = 0; i < (int)(edges.length/2f); i++)
			{
				double minX = (edges[i*2][0] > edges[(i*2)+1][0]) ? edges[(i*2)+1][0] : edges[i*2][0];
				double maxX = (edges[i*2][0] > edges[(i*2)+1][0]) ? edges[i*2][0] : edges[(i*2)+1][0];
				
				double minY = (edges[i*2][1] > edges[(i*2)+1][1]) ? edges[(i*2)+1][1] : edges[i*2][1];
				double maxY = (edges[i*2][1] > edges[(i*2)+1][1]) ? edges[i*2][1] : edges[(i*2)+1][1];
				
				double minZ = (edges[i*2][2] > edges[(i*2)+1][2]) ? edges[(i*2)+1][2] : edges[i*2][2];
				double maxZ = (edges[i*2][2] > edges[(i*2)+1][2]) ? edges[i*2][2] : edges[(i*2)+1][2];
				
				if(x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * in reuses expandOut with a negated amount to shrink the area; any other direction leaves the
	 * edges as they are.
	 */
	public void expandArea(Direction d, int amount)
	{
		switch(d)
		{
			case up:
				this.expandUp(amount);
				break;
			case down:
				this.expandDown(amount);
				break;
			case out:
				this.expandOut(amount);
				break;
			case in:
				this.expandOut(-amount);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Raises the Y of the higher corner in each pair, or the second corner when both are level:
	 * with Y values 3 and 8 and amount 2, the 8 becomes 10. An odd last edge is left unchanged.
	 */
	private void expandUp(int amount)
	{
		if(edges.length < 2)
		{
			return;
		}
		
		if(edges.length >= 3)
		{
			for(int i = 0; i < (int)(edges.length/2f); i++)
			{
				Double[] edge1 = edges[i*2];
				Double[] edge2 = edges[(i*2)+1];
				if(edge1[1] > edge2[1])
				{
					edges[i*2][1] += amount;
				}
				else if(edge1[1] < edge2[1])
				{
					edges[(i*2)+1][1] += amount;
				}
				else
				{
					edges[(i*2)+1][1] += amount;
				}
			}
		}
		else
		{
			Double[] edge1 = edges[0];
			Double[] edge2 = edges[1];
			
			if(edge1[1] > edge2[1])
			{
				edges[0][1] += amount;
			}
			else if(edge1[1] < edge2[1])
			{
				edges[1][1] += amount;
			}
			else
			{
				edges[1][1] += amount;
			}
		}
	}
	
	/**
	 * Lowers the Y of the lower corner in each pair, or the first corner when both are level: with
	 * Y values 3 and 8 and amount 2, the 3 becomes 1.
	 */
	private void expandDown(int amount)
	{
		if(edges.length < 2)
		{
			return;
		}
		
		if(edges.length >= 3)
		{
			for(int i = 0; i < (int)(edges.length/2f); i++)
			{
				Double[] edge1 = edges[i*2];
				Double[] edge2 = edges[(i*2)+1];
				if(edge1[1] > edge2[1])
				{
					edges[(i*2)+1][1] -= amount;
				}
				else if(edge1[1] < edge2[1])
				{
					edges[i*2][1] -= amount;
				}
				else
				{
					edges[(i*2)][1] -= amount;
				}
			}
		}
		else
		{
			Double[] edge1 = edges[0];
			Double[] edge2 = edges[1];
			
			if(edge1[1] > edge2[1])
			{
				edges[1][1] -= amount;
			}
			else if(edge1[1] < edge2[1])
			{
				edges[0][1] -= amount;
			}
			else
			{
				edges[0][1] -= amount;
			}
		}
	}
	
	/**
	 * On X and Z, moves the smaller coordinate down and the larger one up, so each box grows by
	 * twice the amount per axis and Y stays the same. With X values 0 and 10, amount 3 gives -3
	 * and 13, and amount -3 gives 3 and 7. A large negative amount, such as -6, crosses the
	 * corners to 6 and 4, which isInLevel still reads as the range 4 to 6.
	 */
	private void expandOut(int amount)
	{
		if(edges.length < 2)
		{
			return;
		}
		
		if(edges.length >= 3)
		{
			for(int i = 0; i < (int)(edges.length/2f); i++)
			{
				Double[] edge1 = edges[i*2];
				Double[] edge2 = edges[(i*2)+1];
				if(edge1[0] > edge2[0])
				{
					edges[(i*2)+1][0] -= amount;
					edges[i*2][0] += amount;
				}
				else if(edge1[0] < edge2[0])
				{
					edges[i*2][0] -= amount;
					edges[(i*2)+1][0] += amount;
				}
				else
				{
					edges[i*2][0] -= amount;
					edges[(i*2)+1][0] += amount;
				}
				
				if(edge1[2] > edge2[2])
				{
					edges[(i*2)+1][2] -= amount;
					edges[i*2][2] += amount;
				}
				else if(edge1[2] < edge2[2])
				{
					edges[i*2][2] -= amount;
					edges[(i*2)+1][2] += amount;
				}
				else
				{
					edges[i*2][2] -= amount;
					edges[(i*2)+1][2] += amount;
				}
			}
		}
		else
		{
			Double[] edge1 = edges[0];
			Double[] edge2 = edges[1];
			
			if(edge1[0] > edge2[0])
			{
				edges[1][0] -= amount;
				edges[0][0] += amount;
			}
			else if(edge1[0] < edge2[0])
			{
				edges[0][0] -= amount;
				edges[1][0] += amount;
			}
			else
			{
				edges[0][0] -= amount;
				edges[1][0] += amount;
			}
			
			if(edge1[2] > edge2[2])
			{
				edges[1][2] -= amount;
				edges[0][2] += amount;
			}
			else if(edge1[2] < edge2[2])
			{
				edges[0][2] -= amount;
				edges[1][2] += amount;
			}
			else
			{
				edges[0][2] -= amount;
				edges[1][2] += amount;
			}
		}
	}
	
	/**
	 * Needs at least two edges, at least one spawn, a warp named "entrance" and a non-empty world;
	 * world must not be null, because equals is called on it.
	 */
	public boolean isFinishedBuilding()
	{
		if(edges.length < 2)
		{
			return false;
		}
		
		if(spawns.length < 1)
		{
			return false;
		}
		
		if(this.hasWarp("entrance") == null)
		{
			return false;
		}
		
		if(this.world.equals(""))
		{
			return false;
		}
		
		return true;
	}
}
