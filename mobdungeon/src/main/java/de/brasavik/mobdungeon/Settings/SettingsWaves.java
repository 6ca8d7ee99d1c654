/*
 * Holds the array of wave entries; the constructor starts it empty, so a fresh instance has no
 * entries.
 */
package de.brasavik.mobdungeon.Settings;

import java.util.ArrayList;
import java.util.List;

public class SettingsWaves {
	public SettingsWaves() {
		this.waves = new SettingsWave[0];
	}

	public SettingsWave[] waves;

	/**
	 * Copies the array into a new mutable list, so adding to or removing from the list leaves the
	 * array untouched.
	 */
	public List<SettingsWave> getWavesAsList() {
		List<SettingsWave> wavesList = new ArrayList<SettingsWave>();
		for (SettingsWave s : this.waves) {
			wavesList.add(s);
		}
		return wavesList;
	}
}
