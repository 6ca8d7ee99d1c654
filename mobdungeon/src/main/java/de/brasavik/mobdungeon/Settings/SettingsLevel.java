/*
 * Holds the setup of one dungeon level and edits it in place: named warps, mob spawn points, and
 * corner points (edges) that bound the level's area. Edges are read in consecutive pairs, each
 * pair being the opposite corners of an axis-aligned box. isInLevel tests a point against these
 * boxes, and expandArea moves the corners to grow or shrink them. Every append or removal builds a
 * new array and assigns it to the field, so a caller still holding the old array does not see the
 * change. isFinishedBuilding checks that edges, a spawn, an entrance warp and a world are all
 * present.
 */
package de.brasavik.mobdungeon.Settings;

import de.brasavik.mobdungeon.api.Direction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsLevel {
	public String name;
	public String world;
	public String[] waves;
	public SettingsRequirement requirement;
	/**
	 * Each spawn is an {x, y, z} triple; the constructor starts spawns, edges, warps and waves as
	 * empty arrays.
	 */
	public Double[][] spawns;
	public SettingsWarp[] warps;
	public boolean regenerate_on_level_entrance;
	/**
	 * Corner points as {x, y, z}: entries 0 and 1 form the first box, entries 2 and 3 the second,
	 * and so on. The area code ignores an unpaired last entry.
	 */
	public Double[][] edges;
	public String wavemode;

	public SettingsLevel() {
		this.waves = new String[0];
		this.spawns = new Double[0][3];
		this.warps = new SettingsWarp[0];
		this.edges = new Double[0][3];
	}

	/**
	 * Linear search by exact, case-sensitive name that returns the first match or null; it gives
	 * the same result as hasWarp.
	 */
	public SettingsWarp getWarpByName(String name) {
		for (SettingsWarp warp : this.warps) {
			if (warp.name.equals(name))
				return warp;
		}
		return null;
	}

	public List<String> getWavesAsList() {
		List<String> wavesList = new ArrayList<String>();
		for (String s : this.waves) {
			wavesList.add(s);
		}
		return wavesList;
	}

	public List<SettingsWarp> getWarpsAsList() {
		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>();
		for (SettingsWarp warp : this.warps) {
			warpList.add(warp);
		}
		return warpList;
	}

	/**
	 * An existing warp keeps its object and gets a fresh location array; the loop below only
	 * stores that same object back into its own slot. A new name is appended at the end, so warps
	 * stay in insertion order.
	 */
	public void setWarp(String name, double x, double y, double z) {
		SettingsWarp warp;
		if ((warp = hasWarp(name)) != null) {
			warp.location = new Double[] { x, y, z };
			for (int i = 0; i < this.warps.length; i++) {
				if (this.warps[i].name.equals(name)) {
					this.warps[i] = warp;

					return;
				}
			}
			return;
		} else {
			warp = new SettingsWarp();
			warp.name = name;
			warp.location = new Double[] { x, y, z };
			SettingsWarp[] newWarpList = new SettingsWarp[this.warps.length + 1];
			newWarpList[this.warps.length] = warp;
			// The new warp already sits in the last slot, and this copy fills slots 0 to length-1,
			// so the two steps never overwrite each other.
			System.arraycopy(this.warps, 0, newWarpList, 0, this.warps.length);
			this.warps = newWarpList;
		}
	}

	public SettingsWarp hasWarp(String name) {
		for (SettingsWarp warp : this.warps) {
			if (warp.name.equals(name))
				return warp;
		}
		return null;
	}

	/**
	 * Any index at or past the end appends one edge at the end, not at that index: with two edges,
	 * setEdge(5, ...) stores the point at index 2.
	 */
	public void setEdge(int edgeindex, double x, double y, double z) {
		if (this.edges.length <= edgeindex) {
			Double[][] newEdges = new Double[this.edges.length + 1][3];
			newEdges[this.edges.length] = new Double[] { x, y, z };
			System.arraycopy(this.edges, 0, newEdges, 0, this.edges.length);
			this.edges = newEdges;
		} else {
			this.edges[edgeindex] = new Double[] { x, y, z };
		}
	}

	/**
	 * Takes a one-based position, unlike removeSpawn: removeEdge(1) drops edges[0]. A position
	 * greater than the length returns without change.
	 */
	public void removeEdge(int edge) {
		if (this.edges.length < edge)
			return;
		List<Double[]> edgesList = new ArrayList<Double[]>(
				Arrays.asList(this.edges));
		edgesList.remove(edge - 1);
		this.edges = edgesList.toArray(new Double[0][]);
	}

	/**
	 * Appends by copying into an array one longer, so spawn order is insertion order.
	 */
	public void addSpawn(double x, double y, double z) {
		Double[][] newSpawns = new Double[this.spawns.length + 1][3];
		newSpawns[this.spawns.length] = new Double[] { x, y, z };
		System.arraycopy(this.spawns, 0, newSpawns, 0, this.spawns.length);
		this.spawns = newSpawns;
	}

	/**
	 * The index is zero-based, as in removeSpawn; an index at or past the end appends.
	 */
	public void setSpawn(double x, double y, double z, int index) {
		if (index >= this.spawns.length)
			addSpawn(x, y, z);
		else
			this.spawns[index] = new Double[] { x, y, z };
	}

	/**
	 * For each pair, the min and max on every axis are taken first, so the two corners may come in
	 * any order; all bounds are inclusive. Example: edges (10,60,-5) and (0,64,5) give x 0..10, y
	 * 60..64 and z -5..5, so (10,62,0) is inside.
	 */
	public boolean isInLevel(double x, double y, double z) {
		if (this.edges.length == 2) {
			double minX = this.edges[0][0] > this.edges[1][0] ? this.edges[1][0]
					: this.edges[0][0];
			double maxX = this.edges[0][0] > this.edges[1][0] ? this.edges[0][0]
					: this.edges[1][0];

			double minY = this.edges[0][1] > this.edges[1][1] ? this.edges[1][1]
					: this.edges[0][1];
			double maxY = this.edges[0][1] > this.edges[1][1] ? this.edges[0][1]
					: this.edges[1][1];

			double minZ = this.edges[0][2] > this.edges[1][2] ? this.edges[1][2]
					: this.edges[0][2];
			double maxZ = this.edges[0][2] > this.edges[1][2] ? this.edges[0][2]
					: this.edges[1][2];

			if (x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ
					&& z <= maxZ)
				return true;
			return false;
		} else if (this.edges.length == 1) {
			return false;
		} else for (int i = 0; i < (int) (this.edges.length / 2F); i++) {
			double minX = this.edges[i * 2][0] > this.edges[i * 2 + 1][0] ? this.edges[i * 2 + 1][0]
					: this.edges[i * 2][0];
			double maxX = this.edges[i * 2][0] > this.edges[i * 2 + 1][0] ? this.edges[i * 2][0]
					: this.edges[i * 2 + 1][0];

			double minY = this.edges[i * 2][1] > this.edges[i * 2 + 1][1] ? this.edges[i * 2 + 1][1]
					: this.edges[i * 2][1];
			double maxY = this.edges[i * 2][1] > this.edges[i * 2 + 1][1] ? this.edges[i * 2][1]
					: this.edges[i * 2 + 1][1];

			double minZ = this.edges[i * 2][2] > this.edges[i * 2 + 1][2] ? this.edges[i * 2 + 1][2]
					: this.edges[i * 2][2];
			double maxZ = this.edges[i * 2][2] > this.edges[i * 2 + 1][2] ? this.edges[i * 2][2]
					: this.edges[i * 2 + 1][2];

			if (x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ
					&& z <= maxZ)
				return true;
		}

		return false;
	}

	/**
	 * The in direction reuses expandOut with the amount negated, shrinking the boxes horizontally;
	 * up and down change only y. A Direction outside these four cases does nothing.
	 */
	public void expandArea(Direction d, int amount) {
		switch (d) {
		case up:
			expandUp(amount);
			break;
		case down:
			expandDown(amount);
			break;
		case out:
			expandOut(amount);
			break;
		case in:
			expandOut(-amount);
		}
	}

	/**
	 * Raises the higher y of each pair by amount; when the y values are equal, the second corner
	 * is raised. Example: corners at y 60 and 64 with amount 3 become 60 and 67. Fewer than two
	 * edges leave everything unchanged.
	 */
	private void expandUp(int amount) {
		if (this.edges.length < 2)
			return;
		else if (this.edges.length >= 3) {
			for (int i = 0; i < (int) (this.edges.length / 2F); i++) {
				Double[] edge1 = this.edges[i * 2];
				Double[] edge2 = this.edges[i * 2 + 1];
				if (edge1[1] > edge2[1])
					this.edges[i * 2][1] += amount;
				else
					if (edge1[1] < edge2[1])
						this.edges[i * 2 + 1][1] += amount;
					else
						this.edges[i * 2 + 1][1] += amount;
			}
		} else {
			Double[] edge1 = this.edges[0];
			Double[] edge2 = this.edges[1];
			if (edge1[1] > edge2[1])
				this.edges[0][1] += amount;
			else
				if (edge1[1] < edge2[1])
					this.edges[1][1] += amount;
				else
					this.edges[1][1] += amount;
		}
	}

	/**
	 * Lowers the lower y of each pair by amount; when the y values are equal, the first corner is
	 * lowered. Example: corners at y 60 and 64 with amount 3 become 57 and 64.
	 */
	private void expandDown(int amount) {
		if (this.edges.length < 2)
			return;
		else if (this.edges.length >= 3) {
			for (int i = 0; i < (int) (this.edges.length / 2F); i++) {
				Double[] edge1 = this.edges[i * 2];
				Double[] edge2 = this.edges[i * 2 + 1];
				if (edge1[1] > edge2[1])
					this.edges[i * 2 + 1][1] -= amount;
				else
					if (edge1[1] < edge2[1])
						this.edges[i * 2][1] -= amount;
					else
						this.edges[i * 2][1] -= amount;
			}
		} else {
			Double[] edge1 = this.edges[0];
			Double[] edge2 = this.edges[1];
			if (edge1[1] > edge2[1])
				this.edges[1][1] -= amount;
			else
				if (edge1[1] < edge2[1])
					this.edges[0][1] -= amount;
				else
					this.edges[0][1] -= amount;
		}
	}

	/**
	 * Moves the smaller x and z of each pair down by amount and the larger up, so each horizontal
	 * side moves out by amount; a negative amount moves it in. On equal values the first corner is
	 * treated as the smaller. Example: x 0 and 10 with amount 2 become -2 and 12. With amount -6
	 * they become 6 and 4, which isInLevel reads as 4..6 because it sorts each pair.
	 */
	private void expandOut(int amount) {
		if (this.edges.length < 2)
			return;
		else if (this.edges.length >= 3) {
			for (int i = 0; i < (int) (this.edges.length / 2F); i++) {
				Double[] edge1 = this.edges[i * 2];
				Double[] edge2 = this.edges[i * 2 + 1];
				if (edge1[0] > edge2[0]) {
					this.edges[i * 2 + 1][0] -= amount;
					this.edges[i * 2][0] += amount;
				} else
					if (edge1[0] < edge2[0]) {
						this.edges[i * 2][0] -= amount;
						this.edges[i * 2 + 1][0] += amount;
					} else {
						this.edges[i * 2][0] -= amount;
						this.edges[i * 2 + 1][0] += amount;
					}
				// z is compared and adjusted after x, by the same rule; edge1 and edge2 alias the
				// stored arrays, but the x change does not touch index 2.
				if (edge1[2] > edge2[2]) {
					this.edges[i * 2 + 1][2] -= amount;
					this.edges[i * 2][2] += amount;
				} else
					if (edge1[2] < edge2[2]) {
						this.edges[i * 2][2] -= amount;
						this.edges[i * 2 + 1][2] += amount;
					} else {
						this.edges[i * 2][2] -= amount;
						this.edges[i * 2 + 1][2] += amount;
					}
			}
		} else {
			Double[] edge1 = this.edges[0];
			Double[] edge2 = this.edges[1];
			if (edge1[0] > edge2[0]) {
				this.edges[1][0] -= amount;
				this.edges[0][0] += amount;
			} else
				if (edge1[0] < edge2[0]) {
					this.edges[0][0] -= amount;
					this.edges[1][0] += amount;
				} else {
					this.edges[0][0] -= amount;
					this.edges[1][0] += amount;
				}
			if (edge1[2] > edge2[2]) {
				this.edges[1][2] -= amount;
				this.edges[0][2] += amount;
			} else
				if (edge1[2] < edge2[2]) {
					this.edges[0][2] -= amount;
					this.edges[1][2] += amount;
				} else {
					this.edges[0][2] -= amount;
					this.edges[1][2] += amount;
				}
		}
	}

	/**
	 * Returns false and leaves the array as it is when no warp has the name. Otherwise it removes
	 * the first warp with that name; SettingsWarp does not override equals, so the list removes
	 * that exact object.
	 */
	public boolean removeWarp(String name) {
		if (hasWarp(name) == null)
			return false;
		List<SettingsWarp> warpList = new ArrayList<SettingsWarp>(
				Arrays.asList(this.warps));
		warpList.remove(hasWarp(name));
		this.warps = warpList.toArray(new SettingsWarp[0]);
		return true;
	}

	/**
	 * The index is zero-based. An empty array returns early, but on a non-empty array an index
	 * outside 0..length-1 makes List.remove throw IndexOutOfBoundsException.
	 */
	public void removeSpawn(int index) {
		if (this.spawns.length <= 0)
			return;
		List<Double[]> spawnList = new ArrayList<Double[]>(
				Arrays.asList(this.spawns));
		spawnList.remove(index);

		this.spawns = spawnList.toArray(new Double[0][]);
	}

	/**
	 * A level counts as complete only with at least two edges, at least one spawn, a warp named
	 * entrance, and a world name that is not the empty string.
	 */
	public boolean isFinishedBuilding() {
		if (this.edges.length < 2)
			return false;
		if (this.spawns.length < 1)
			return false;
		if (hasWarp("entrance") == null)
			return false;
		if (this.world.equals(""))
			return false;

		return true;
	}
}
