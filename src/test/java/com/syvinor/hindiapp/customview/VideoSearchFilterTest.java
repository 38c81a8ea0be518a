package com.syvinor.hindiapp.customview;

import static org.junit.Assert.assertEquals;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.utility.LanguageVideoCatalog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** Job 5's rules: the search terms, their ranking and the locked videos, over the loaded catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class VideoSearchFilterTest {

    private final List<String> shown = new ArrayList<>();

    @Test
    public void stopWordsRankingAndLockedVideos() throws Exception {
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            new AppHost().launch();
        } finally {
            server.stop();
        }
        VideoSearchFilter filter = new VideoSearchFilter(LanguageVideoCatalog.INSTANCE.getVideosId("english"),
                (list, ids) -> {
                    shown.clear();
                    for (String id : ids) {
                        shown.add(AppDataManager.getInstance().getVideoPropertyList(id).getmDisplayName());
                    }
                });

        // "with" and "the" are stop-words: only "crow" is searched
        assertEquals(Arrays.asList("The Thirsty Crow"), search(filter, "With the CROW"));
        // a name match ranks above search-tag matches, which keep the catalogue's order
        assertEquals(Arrays.asList("The Lion and the Mouse", "The Thirsty Crow", "The Hare and the Tortoise"),
                search(filter, "moral lion"));

        // a result still to be shown keeps its videos while the next search is filtered
        var crow = filter.performFiltering("crow");
        filter.performFiltering("lion");
        filter.publishResults("crow", crow);
        assertEquals(Arrays.asList("The Thirsty Crow"), shown);

        AppDataManager.getInstance().getmLockedIDList().add("aUweQRiErKq"); // The Hare and the Tortoise
        assertEquals(Arrays.asList("The Lion and the Mouse"), search(filter, "and"));
    }

    private List<String> search(VideoSearchFilter filter, String text) {
        filter.publishResults(text, filter.performFiltering(text));
        return shown;
    }
}
