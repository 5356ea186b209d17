package com.pelderia.apoelvideos;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelderia.apoelvideos.data.Season;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ListAdapter listOf(MainActivity activity) {
		return ((ListView) activity.findViewById(R.id.list)).getAdapter();
	}

	@Test
	public void launchListsSeasonsNewestFirstFromTheBundledDatabase() {
		ListAdapter seasons = listOf(Robolectric.buildActivity(MainActivity.class).setup().get());

		assertEquals(2, seasons.getCount());
		assertEquals("2024-2025", ((Season) seasons.getItem(0)).season);
		assertEquals("2023-2024", ((Season) seasons.getItem(1)).season);
		assertEquals(R.drawable.f001, ((Season) seasons.getItem(0)).iconResId);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("db_ver", 0));
	}
}
