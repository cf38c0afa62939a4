package com.dalmevia.prettyPetSalon;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches the game, taps where asked, lets it run and prints the
 * screen and the log. -Dtaps="x,y;x,y" (stage points, each after -Dpause seconds, default 5),
 * then -Dseconds=N more (default 10).
 */
public class StartProgram extends GameTest {
	@Test
	public void start() {
		launch();
		float pause = Float.parseFloat(System.getProperty("pause", "5"));
		for (String t : System.getProperty("taps", "").split(";")) {
			if (t.trim().isEmpty())
				continue;
			String[] xy = t.split(",");
			run(pause);
			tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
		}
		run(Float.parseFloat(System.getProperty("seconds", "10")));
		System.out.println("== screen");
		for (String line : screen())
			System.out.println(line);
		System.out.println("== log");
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			System.out.println(item.tag + ": " + item.msg);
	}
}
