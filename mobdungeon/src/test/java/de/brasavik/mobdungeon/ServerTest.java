package de.brasavik.mobdungeon;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.host.ConsoleServer;

/**
 * Starts the stand-in console server with the plug-in as built in target/classes, the way the
 * server loads it from its jar, in a fresh working directory per test.
 */
public abstract class ServerTest
{
	@TempDir
	protected Path workDir;
	protected ConsoleServer server;
	
	/**
	 * Writes the given settings files first, as pairs of name and content, e.g.
	 * "waves.conf", "{...}". Ticks run without waiting unless realTime is set.
	 */
	protected String start(boolean realTime, String... confs) throws IOException
	{
		Path folder = this.dataFolder();
		Files.createDirectories(folder);
		for(int i = 0; i < confs.length; i += 2)
			Files.writeString(folder.resolve(confs[i]), confs[i + 1]);
		this.server = new ConsoleServer(new File("target/classes"), this.workDir.toFile(), new PrintStream(OutputStream.nullOutputStream()));
		if(!realTime)
			this.server.getScheduler().setTickMillis(0);
		return this.server.start();
	}
	
	protected String start(String... confs) throws IOException
	{
		return this.start(false, confs);
	}
	
	/**
	 * Runs console lines and returns what they printed, less the line a dungeon's finalizer prints
	 * whenever the garbage collector happens to run meanwhile.
	 */
	protected String run(String... lines)
	{
		StringBuilder printed = new StringBuilder();
		for(String line : lines)
			printed.append(this.server.execute(line));
		return printed.toString().replace("Dungeon gc\n", "");
	}
	
	protected Path dataFolder()
	{
		return this.workDir.resolve("plugins").resolve("MobDungeon");
	}
	
	protected DungeonManager manager()
	{
		return MobDungeonMain.getDungeonManager();
	}
	
	@AfterEach
	public void stopServer()
	{
		if(this.server != null && !this.server.isStopped())
			this.server.stop();
	}
}
