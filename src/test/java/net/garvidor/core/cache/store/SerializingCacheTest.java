/*
 * Checks a cache that stores Thrift entities, running under Robolectric so that getCache has an
 * Android context. Entities put under a key must come back as new objects that are equal to the
 * originals, including nested lists, an enum and a long. Bytes with no required id must be refused
 * by Thrift's standard deserializer. Reads and writes must leave no cursor close guard open. An
 * in-memory expiring LRU entry must read as null once its lifetime has run out. Each getCache call
 * here uses its own name.
 */
package net.garvidor.core.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import net.garvidor.core.cache.ExpiringLruCache;

import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.DialogEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.HomePageEnt;
import net.mm.s.cs.entity.ShowcaseEnt;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TProtocolException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Uses Robolectric's SDK 35 with a bare android.app.Application, which
 * RuntimeEnvironment.getApplication() then hands to getCache as the context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SerializingCacheTest {

	@Test
	public void storedEntitiesComeBackEqual() {
		// Besides scalars, the comic carries a boolean and an integer list, so the round trip also
		// covers list fields.
		ComicEnt comic = new ComicEnt(7).setName("Comic").setTotalChapter(12).setIsLiked(true)
				.setRelation(Arrays.asList(3, 4));
		ChapterEnt chapter = new ChapterEnt(21).setComicId(7).setName("Chapter 1").setOrder(1)
				.setImgs(Arrays.asList("1.jpg", "2.jpg")).setIsDownloaded(true);
		// ShowcaseEnt is filled through public fields instead of fluent setters, so this covers
		// the other way of building an entity.
		ShowcaseEnt slide = new ShowcaseEnt();
		slide.id = 5;
		slide.title = "Slide";
		slide.coverImage = "http://img/5.jpg";
		slide.itemId = 7;
		slide.itemType = 1;
		// The home page nests one showcase and two comics inside its lists, so equality after the
		// round trip needs nested structs to survive.
		HomePageEnt home = new HomePageEnt();
		home.showcase.add(slide);
		home.suggest.add(comic);
		home.updated.add(new ComicEnt(8).setName("Other"));
		// The dialog uses an enum and a timestamp longer than 32 bits, and both are checked by
		// value again at 96 and 97.
		DialogEnt dialog = new DialogEnt("abc", "{\"title\":\"Hi\"}", EDialogType.SHOW_PAYMENT, 1700000000123L);

		assertStoredEqual("test_comic", comic, ComicEnt::new);
		assertStoredEqual("test_chapter", chapter, ChapterEnt::new);
		assertStoredEqual("test_home", home, HomePageEnt::new);
		// assertStoredEqual returns the copy it read back, which lets the enum and the long be
		// checked field by field.
		DialogEnt back = assertStoredEqual("test_dialog", dialog, DialogEnt::new);
		assertEquals(EDialogType.SHOW_PAYMENT, back.getEDialogType());
		assertEquals(1700000000123L, back.getTime());
	}

	@Test
	public void standardReadRejectsStructWithoutRequiredId() throws Exception {
		// A DialogEnt has no i32 field 1, so read as a ComicEnt its bytes carry no id.
		byte[] bytes = new TSerializer().serialize(new DialogEnt("abc", "{}", EDialogType.SHOW_NORMAL, 1L));
		// fail throws an AssertionError, which this catch does not take, so the test passes only
		// if deserialization throws TProtocolException.
		try {
			new TDeserializer().deserialize(new ComicEnt(), bytes);
			fail("a struct without its id was accepted");
		} catch (TProtocolException expected) {
		}
	}

	@Test
	public void readsAndWritesLeaveNoCursorOpen() {
		// Every cache operation runs here, including misses on "missing" through get and getMany,
		// before the put.
		Cache<ComicEnt> cache = SerializingCache.getCache("test_cursors", RuntimeEnvironment.getApplication(), 10);
		cache.getAll(ComicEnt::new);
		cache.get("missing", ComicEnt::new);
		cache.getMany(Collections.singletonList("missing"), ComicEnt::new);
		cache.put("key", new ComicEnt(7));
		// getErrors lists the close guards still open, cursors and their windows among them
		assertEquals(0, ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).count());
	}

	@Test
	public void expiredMemoryEntryReadsAsNull() throws InterruptedException {
		// The cache is named "test" and has a capacity of 2, and only one key is used.
		ExpiringLruCache<String, String> memory = new ExpiringLruCache<String, String>("test", 2);
		memory.put("key", "value", 1);
		// The test depends on the lifetime of 1 passed to put having run out after a 1000 ms
		// sleep.
		Thread.sleep(1000);
		assertNull(memory.get("key"));
	}

	/**
	 * Puts the value under "key", then reads it back with a creator that supplies the empty
	 * instance to fill. assertNotSame rules out getting the original reference back, and
	 * assertEquals then compares field by field. The unchecked warning comes from the raw TBase
	 * bound.
	 */
	@SuppressWarnings("unchecked")
	private static <V extends TBase> V assertStoredEqual(String name, V value, Callable<V> creator) {
		Cache<V> cache = SerializingCache.getCache(name, RuntimeEnvironment.getApplication(), 10);
		cache.put("key", value);
		V back = cache.get("key", creator);
		assertNotSame(value, back);
		assertEquals(value, back);
		return back;
	}
}
