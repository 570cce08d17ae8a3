/*
 * Contract for local storage of comics and chapters. Warmup and add methods save entries and
 * return a boolean, getters read them back by id, and the two paged reads deliver through a
 * delegate instead of returning. It also keeps a reading position per chapter id. Unlike the other
 * caches, no method takes a Context.
 */
package net.mm.s.cs.cache;

import java.util.List;
import java.util.Map;

import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;

public interface DownloadCache {
	
	public ChapterEnt getChapterFullInfo(int entityId);
	
	/**
	 * saveAsDownloaded also adds the chapters to their comic's list of downloaded chapters.
	 */
	public boolean warmupChapterFullInfo(List<ChapterEnt> dataChapter, boolean saveAsDownloaded);
	
	/**
	 * warm all mode info
	 */
	boolean warmupComicCompactInfos(List<ComicEnt> listCompactItems);
	
	boolean warmupComicFullInfos(List<ComicEnt> listFullItems);
	
	public boolean addComicDownloaded(int comicId);
	
	public boolean removeChapter(ChapterEnt item);
	
	public boolean removeComicDownloaded(int entityId);
	
	public boolean removeAllComicDownloaded();
	
	public void clearAllCached();
	
	/**
	 * Results arrive through listComicInterface, paged by pageCurrent and pageSize.
	 */
	public void getComicDownloaded(ComicAPI.ListComicDegate listComicInterface, int pageCurrent, int pageSize);
	
	public void checkListChapterEntReadAndDownloaded(List<ChapterEnt> listInfo);
	
	public int counterChapterDownloaded(int comicId);
	
	public Map<Integer, ComicEnt> getComicDetails(
			List<Integer> listComicIds,
			boolean fullInfo);
	
	public boolean warmupComicLikeds(
			List<Integer> listItems,
			boolean isLiked);
	
	public ComicEnt getStoreComicEntDetail(int entityId, boolean tryCompact);
	
	public List<ChapterEnt> getAllChaptersDownloadedByComicId(int entityId);
	
	public void getChaptersDownloadedByComicId(ChapterAPI.ListChapterDegate listChapterDegate, int entityId, int pageCurrent, int pageSize);
	
	/**
	 * Pairs with setCurrentIndexReading, both keyed by chapter id.
	 */
	public int getCurrentIndexReading(int chapterId);
	
	public void setCurrentIndexReading(int chapterId, int index);
	
	/**
	 * Closes without a Context, unlike closeDB in the other caches.
	 */
	public void closeDB();
}
