/*
 * Checks start-up wiring and the welcome status, then image loading. Loading a new image resizes
 * the canvas, drops existing points, shows the name and size, and enables the controls. A file
 * that is not an image is refused and leaves the current image in place.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends GsysTestBase {

	@Test
	public void startWiresEveryPartAndWelcomes() {
		assertTrue(this.gm.gsys2.isShowing());
		assertSame(this.gm.ca, this.gm.jvp.getView());
		assertNotNull(this.gm.gMBar);
		assertNotNull(this.gm.propDialog);
		assertNotNull(this.gm.axisDialog);
		assertNotNull(this.gm.gwin);
		assertSame(this.gm.fm, FormatManager.getInstance());
		assertTrue(this.status().startsWith("Welcome to GSYS"));
		// The mode and clear buttons stay disabled until an image is loaded.
		assertFalse(this.gm.nBar.buttons[0].isEnabled());
		assertFalse(this.gm.cBar.clearButton.isEnabled());
	}

	@Test
	public void openImageShowsItAndDropsOldMarks() throws Exception {
		this.open(400, 300, g -> {});
		this.click(100, 100);
		assertEquals(1, this.gm.ca.pl);
		File f = this.open(320, 240, g -> {});
		assertEquals(320, this.gm.ca.width);
		assertEquals(240, this.gm.ca.hight);
		// Points from the earlier image are dropped when a new one is opened.
		assertEquals(0, this.gm.ca.pl);
		assertEquals(f.getName() + " (320 x 240)", this.status());
		assertTrue(this.gm.nBar.buttons[0].isEnabled());
		assertTrue(this.gm.cBar.clearButton.isEnabled());

		File text = File.createTempFile("notes", ".png");
		text.deleteOnExit();
		// The .png name does not make the file an image; its contents are plain text.
		Files.write(text.toPath(), "no image".getBytes());
		assertTrue(this.answerMessage(() -> this.gm.gMBar.readImageFromFileName(text.getPath())).contains("not an image"));
		// After the refusal the canvas keeps the previous 320-pixel width.
		assertEquals(320, this.gm.ca.width);
	}
}
