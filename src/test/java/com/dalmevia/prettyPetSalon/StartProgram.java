package com.dalmevia.prettyPetSalon;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches the game, lets it run, taps where asked and prints the
 * screen and the log. -Dseconds=N (default 10), -Dtaps="x,y;x,y" (stage points, 2 s apart).
 */
public class StartProgram extends GameTest {
	@Test
	public void start() {
		launch();
		run(Float.parseFloat(System.getProperty("seconds", "10")));
		for (String t : System.getProperty("taps", "").split(";")) {
			if (t.trim().isEmpty())
				continue;
			String[] xy = t.split(",");
			tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			run(2);
		}
		System.out.println("== screen");
		for (String line : screen())
			System.out.println(line);
		System.out.println("== log");
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			System.out.println(item.tag + ": " + item.msg);
	}
}
