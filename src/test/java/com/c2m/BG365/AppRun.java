package com.c2m.BG365;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the program as a device would and follows the input steps of the file named by
 * -Dapp.script, one a line (or the steps in -Dapp.steps, separated by ';'):
 *   wait MS | tap X Y | key NAME | home | restart | shot NAME
 * The screen is saved after every step, and at the end, as target/screens/NN-step.png.
 * Its name matches no test pattern, so only -Dtest=AppRun runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class AppRun
{
	@Test
	public void run() throws Exception
	{
		String[] steps = System.getProperty("app.steps", "wait 4000").split(";");
		String script = System.getProperty("app.script");
		if (script != null)
			steps = new String(Files.readAllBytes(new File(script).toPath()), "UTF-8").split("\n");
		File dir = new File(System.getProperty("app.screens"));
		AppHost host = new AppHost();
		int n = 0;
		for (String step : steps)
		{
			String[] word = step.trim().split("\\s+");
			if (word[0].length() == 0 || word[0].startsWith("#"))
				continue;
			if (word[0].equals("wait"))
				host.waitMs(Integer.parseInt(word[1]));
			else if (word[0].equals("tap"))
				host.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
			else if (word[0].equals("key"))
				host.key(word[1]);
			else if (word[0].equals("home"))
			{
				// Home, then back to the program as the device brings it to the front
				host.m_controller.pause().stop();
				host.waitMs(1000);
				host.m_controller.restart().resume();
			}
			else if (word[0].equals("restart"))
			{
				// The program is left, then launched again on the data it kept
				host.stop();
				host = new AppHost(false);
			}
			else if (!word[0].equals("shot"))
				throw new IllegalArgumentException("unknown step: " + step);
			String name = String.join("-", word).replaceAll("[^A-Za-z0-9-]", "");
			host.shot(new File(dir, String.format("%02d-%s.png", ++n, word[0].equals("shot") ? word[1] : name)));
		}
		host.shot(new File(dir, String.format("%02d-end.png", ++n)));
		host.stop();
	}
}
