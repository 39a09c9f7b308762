/*
 * Runs the app's update check against an Apache FtpServer on the loopback address, whose one user
 * has a fresh temporary folder as home, holding meta_info.json and numbered version folders. A
 * DefaultFtplet records every request line, so the tests count QUIT commands to know when sessions
 * have ended and RETR commands to know what was fetched. Each test writes its own meta_info.json
 * and only then starts the app, because starting the app is the only thing that sets the check off
 * here. Assertions then read the imported categories and items, and the LAST_UPDATE preference.
 */
package ua.a5.haiku;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.net.FtpClient;
import ua.a5.haiku.utils.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The update server is a real FTP server on 127.0.0.1:21; the test JVM's hosts file points
 * ftp.server.example there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateCheckTest {

	/**
	 * TemporaryFolder gives each test a new root and deletes it afterwards, so served files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private FtpServer server;
	/**
	 * Synchronized because the server's session threads append to it while the test thread is
	 * running.
	 */
	private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
	private File data;

	@Before
	public void startServer() throws Exception {
		// The FTP user's home is the folder root, so these files appear on the server under
		// Haiku/data, with version folders beneath that.
		data = folder.newFolder("Haiku", "data");
		// Version 2 holds one category with id 30 and two items in it, which the first two tests
		// expect to see imported.
		write("2/categories_kyorai.json", "[{\"category_id\": 30, \"category_type\": 1, \"category_name\": \"Mukai Kyorai\","
				+ " \"author_pic\": \"\", \"author_name\": \"Mukai Kyorai\", \"author_years\": \"1651 - 1704\", \"author_bio\": \"\"}]");
		write("2/items_77_78.json", "[{\"category_id\": 30, \"body\": \"The moon tonight:\\nI too have a hat\\nto shade me.\"},"
				+ " {\"category_id\": 30, \"body\": \"Even the stones\\nof the field are wet\\nwith the spring rain.\"}]");

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// 21 is the standard FTP port, matching the address the class comment describes.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ftp_user@mail.example");
		user.setPassword("PASSWORD_PLACEHOLDER");
		user.setHomeDirectory(folder.getRoot().getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		// beforeCommand runs for every command before the server handles it; returning DEFAULT
		// lets handling go on as usual, so logging does not change any reply.
		factory.getFtplets().put("log", new DefaultFtplet() {
			@Override
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
				commands.add(request.getRequestLine());
				return FtpletResult.DEFAULT;
			}
		});
		server = factory.createServer();
		server.start();
	}

	@After
	public void stopServer() {
		// Stopping frees port 21 for the next test's server.
		server.stop();
	}

	private void write(String name, String text) throws Exception {
		File file = new File(data, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts the app and waits until the update check has closed the FTP session `sessions` times. */
	private AppManager startAndWaitForSessions(int sessions) throws Exception {
		AppManager app = TestApp.start();
		// Polls at most 100 times at 100 ms apiece, about ten seconds plus settle time, until
		// `sessions` QUITs have been seen. Settling between sleeps lets main-thread callbacks that
		// open the next session run. On timeout it returns quietly and the assertions fail
		// instead.
		for (int i = 0; i < 100 && Collections.frequency(commands, "QUIT") < sessions; i++) {
			Thread.sleep(100);
			TestApp.settle();
		}
		// One more settle drains the work posted after the final QUIT, such as imports and
		// preference writes, before anything is asserted.
		TestApp.settle();
		return app;
	}

	@Test
	public void newerVersionFolderIsDownloadedAndImported() throws Exception {
		// Version 2 is above the app's own, so a second session downloads folder 2: one QUIT for
		// the metadata check and one for the download.
		write("meta_info.json", "{\"last_version\": 2, \"date\": \"2026-12-01\"}");
		AppManager app = startAndWaitForSessions(2);
		assertTrue(commands.contains("RETR items_77_78.json"));
		assertEquals("Mukai Kyorai", CategoryManager.instance().findById(30L).getAuthor_name());
		assertEquals(2, ItemsManager.instance().countAllByCategory(30L));
		// 19 is the 17 items present without an update (see the last test) plus the 2 from
		// items_77_78.json.
		assertEquals(19, ItemsManager.instance().countAll());
		assertTrue(new UserPreferences(app).getLongPreference("LAST_UPDATE") > 0);
	}

	@Test
	public void missingVersionFolderIsSkipped() throws Exception {
		// Folders 2 and 4 exist but 3 does not. Category 30 is expected to end with 2 + 2 = 4
		// items and the total with 17 + 4 = 21, so folder 3 is passed over rather than ending the
		// update.
		write("meta_info.json", "{\"last_version\": 4, \"date\": \"2026-12-01\"}");
		write("4/items_79_80.json", "[{\"category_id\": 30, \"body\": \"Autumn wind:\\nthe mountain's shadow\\ntrembles.\"},"
				+ " {\"category_id\": 30, \"body\": \"Snow on the fields:\\nthe long river\\na single line.\"}]");
		AppManager app = startAndWaitForSessions(2);
		assertEquals(4, ItemsManager.instance().countAllByCategory(30L));
		assertEquals(21, ItemsManager.instance().countAll());
		assertTrue(new UserPreferences(app).getLongPreference("LAST_UPDATE") > 0);
	}

	@Test
	public void versionNotAboveTheAppsFetchesNothing() throws Exception {
		write("meta_info.json", "{\"last_version\": 1, \"date\": \"2026-12-01\"}");
		AppManager app = startAndWaitForSessions(1);
		// The extra half-second gives a late second session time to show up, so the counts of one
		// below really mean no download happened.
		Thread.sleep(500);
		assertEquals(1, Collections.frequency(commands, "RETR meta_info.json"));
		assertEquals(1, Collections.frequency(commands, "QUIT"));
		assertEquals(17, ItemsManager.instance().countAll());
		// With nothing imported, LAST_UPDATE must read 0.
		assertEquals(0, new UserPreferences(app).getLongPreference("LAST_UPDATE"));

		server.stop();
		// With the server stopped, nothing listens on port 21, and connectWithPassiveMode is
		// expected to report false rather than throw.
		assertFalse(new FtpClient().connectWithPassiveMode());
	}
}
