package ua.a5.haiku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ua.a5.haiku.model.db.CategoryManager;
import ua.a5.haiku.model.db.ItemsManager;
import ua.a5.haiku.view.activity.AcSplash;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

	@Test
	public void importsShippedData() throws Exception {
		TestApp.start();
		assertEquals(6, CategoryManager.instance().countAll());
		assertEquals(17, ItemsManager.instance().countAll());
	}
}
