/*
 * Keeps the app's offline caches, favourites and selection in a Realm database behind one shared
 * controller whose realm field is opened by init and released by close, so init must run before
 * any other call. Save and delete methods mostly hand their work to Realm's asynchronous
 * transactions: single-row types are cleared before the new row is inserted, while other caches
 * are upserted without clearing and several are later found by scanning every row for a matching
 * id. Getters read through the same realm field and return the first stored row or null. The
 * favourites and hub lists are copied out into plain objects. Sweeping old hub items and removing
 * favourites by id run as blocking transactions.
 */
package com.weltavia.hindinews.realm;

import android.content.Context;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.realmmodel.BriefData;
import com.weltavia.hindinews.realmmodel.CacheEntry;
import com.weltavia.hindinews.realmmodel.CachedConfig;
import com.weltavia.hindinews.realmmodel.CachedNews;
import com.weltavia.hindinews.realmmodel.CachedResponse;
import com.weltavia.hindinews.realmmodel.CachedResponse2;
import com.weltavia.hindinews.realmmodel.ConfigData;
import com.weltavia.hindinews.realmmodel.FavoriteNews;
import com.weltavia.hindinews.realmmodel.HomeData;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.realmmodel.LatestNews;
import com.weltavia.hindinews.realmmodel.MySelection2;
import com.weltavia.hindinews.realmmodel.NotificationData;
import com.weltavia.hindinews.realmmodel.PhotoGalleryList;
import com.weltavia.hindinews.realmmodel.ReadOffline2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppLogger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

@SuppressWarnings("ALL")
public class RealmController {
    /**
     * Lazily created by getInstance and shared by every caller for the life of the process, so the
     * realm field it holds is shared too.
     */
    private static RealmController instance;
    /**
     * Assigned only in init; no method checks it for null, so calling any of them before init
     * throws NullPointerException.
     */
    private Realm realm;
    private Realm backupRealm;

    /**
     * synchronized so two threads racing on the first call cannot build two controllers; the
     * constructor opens nothing, which is left to init.
     */
    public static synchronized RealmController getInstance() {
        if (instance == null)
            instance = new RealmController();
        return instance;
    }

    /**
     * Replaces the stored ConfigData: the background transaction deletes every ConfigData row and
     * then inserts the given object, so getConfigData later finds only the new row. The call
     * returns before the write commits, so a read straight after may still see the previous row.
     */
    public void saveConfigData(ConfigData configData) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Errors are caught here rather than thrown, so Realm still commits the
                // transaction and reports onSuccess; if the delete ran but the insert failed, the
                // table is left empty and getConfigData returns null.
                try {
                    //clear
                    realm.delete(ConfigData.class);
                    //set
                    realm.insertOrUpdate(configData);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setConfigData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setConfigData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setConfigData:: ", error);
            }
        });
    }

    /**
     * Keeps one HomeData row by clearing the table before inserting, in one background
     * transaction; a failure inside is logged and the commit still happens, as in saveConfigData.
     */
    public void saveHomeData(HomeData homeData) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    //clear
                    realm.delete(HomeData.class);
                    //set
                    realm.insertOrUpdate(homeData);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setHomeJsonData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setHomeJsonData:: ", error);
            }
        });
    }

    /**
     * Returns the first ConfigData row, or null when none is stored or the query throws. The
     * object is managed by Realm, so it reflects later writes and can no longer be read after
     * close.
     */
    public ConfigData getConfigData() {
        try {
            RealmResults<ConfigData> options = realm.where(ConfigData.class).findAll();
            if (options != null && options.size() > 0)
                return options.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same clear-then-insert replacement as saveConfigData, applied to CachedConfig, so
     * getHomeJson returns only the newest CachedConfig once the write has committed.
     */
    public void saveHomeJson(CachedConfig data) {
        final CachedConfig homeJson = data;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    //clear
                    realm.delete(CachedConfig.class);
                    //set
                    realm.insertOrUpdate(homeJson);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setHomeJsonData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setHomeJsonData:: ", error);
            }
        });
    }

    /**
     * Unlike the other saves, executeTransaction blocks the caller until the commit, so
     * getNotification called right after returns the new row. Exceptions inside are caught and
     * logged, so the commit proceeds even if only the delete succeeded, and no callback reports
     * the outcome.
     */
    public void saveNotification(final NotificationData data) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    //clear
                    realm.delete(NotificationData.class);
                    //set
                    realm.insertOrUpdate(data);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "SaveNotificationOffLine :: execute: ", e);
                }
            }
        });
    }

    /**
     * Closes the instance opened by init and, when it is set, backupRealm. The fields keep their
     * references afterwards, so any later call on this controller meets a closed Realm and throws
     * IllegalStateException unless init runs again and opens a new instance.
     */
    public void close() {
        if (realm != null)
            realm.close();
        if (backupRealm != null)
            backupRealm.close();
    }

    /**
     * Clears BriefData in the background; getBriefData returns null once the commit lands.
     */
    public void deleteBriefData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(BriefData.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteBriefData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteBriefData:: onError: ", error);
            }
        });
    }

    /**
     * Empties the CachedConfig table that saveHomeJson fills, so getHomeJson returns null once the
     * background write commits.
     */
    public void deleteHomeJson() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(CachedConfig.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteBriefData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteBriefData:: onError: ", error);
            }
        });
    }

    /**
     * Empties HomeData, the table kept by saveHomeData, after which getHomeData returns null.
     */
    public void deleteHomeData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(HomeData.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteHomeJsonData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteHomeJsonData:: onError: ", error);
            }
        });
    }

    /**
     * Returns the first HomeData row or null. Unlike getConfigData, there is no try block, so a
     * failing query, such as one on a closed realm, reaches the caller.
     */
    public HomeData getHomeData() {
        RealmResults<HomeData> options = realm.where(HomeData.class).findAll();
        if (options.size() > 0)
            return options.get(0);
        else
            return null;
    }


    /**
     * Uses the same first-row read for CachedConfig, with no exception handling.
     */
    public CachedConfig getHomeJson() {
        RealmResults<CachedConfig> options = realm.where(CachedConfig.class).findAll();
        if (options.size() > 0)
            return options.get(0);
        else
            return null;
    }

    /**
     * Mirrors getConfigData for NotificationData: it returns the first row, or null on an empty
     * table or a caught error.
     */
    public NotificationData getNotification() {
        try {
            RealmResults<NotificationData> options = realm.where(NotificationData.class).findAll();
            if (options != null && options.size() > 0)
                return options.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scans every CacheEntry row in store order and returns the first whose id equals galleryId
     * ignoring case, or null. For example, a stored id "abc" matches a request for "ABC". A null
     * galleryId throws NullPointerException on the first row, and a row with a null id never
     * matches. The cost grows with the number of stored entries, since no filtered query is used.
     */
    public CacheEntry findGalleryItem(String galleryId) {
        RealmResults<CacheEntry> data = realm.where(CacheEntry.class).findAll();

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (galleryId.equalsIgnoreCase(data.get(i).getId())) {
                    return data.get(i);
                }
            }
        }

        return null;
    }


    /**
     * Performs the same case-insensitive linear scan as findGalleryItem, over the CachedResponse
     * rows written by saveSectionNews.
     */
    public CachedResponse findSectionNews(String galleryId) {
        RealmResults<CachedResponse> data = realm.where(CachedResponse.class).findAll();

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (galleryId.equalsIgnoreCase(data.get(i).getId())) {
                    return data.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Linear scan over the CachedResponse2 rows written by saveGalleryEntry; returns the first
     * case-insensitive id match or null.
     */
    public CachedResponse2 findGalleryEntry(String id) {
        RealmResults<CachedResponse2> data = realm.where(CachedResponse2.class).findAll();

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (id.equalsIgnoreCase(data.get(i).getId())) {
                    return data.get(i);
                }
            }
        }

        return null;
    }


    /**
     * Linear scan over the CachedNews rows written by saveChannelItem; returns the first
     * case-insensitive id match or null.
     */
    public CachedNews findChannelItem(String id) {
        RealmResults<CachedNews> data = realm.where(CachedNews.class).findAll();

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (id.equalsIgnoreCase(data.get(i).getId())) {
                    return data.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Must run before any other method: it initialises Realm with the context, installs the
     * default configuration and opens the instance that the rest of the class reads and writes
     * through.
     */
    public void init(Context context) {
        Realm.init(context); // context, usually an Activity or Application
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.schemaVersion(3L);
        // When the stored schema does not match the models in this build, Realm deletes the whole
        // file and starts empty instead of migrating, so favourites and selections are lost along
        // with the caches.
        builder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(builder.build());

        // Opened on the calling thread. A Realm instance cannot be used from another thread, so
        // the getters and the blocking transactions must be called on this thread. Async
        // transactions with callbacks also need this thread to have a Looper, because the
        // callbacks are delivered back to it.
        realm = Realm.getDefaultInstance();
    }

    /**
     * Adds one favourite with insert rather than insertOrUpdate, so an existing row is never
     * overwritten. If FavoriteNews has a primary key that is already stored, the insert throws,
     * the catch logs it, and the commit goes ahead with nothing added.
     */
    public void saveFavoriteNews(final FavoriteNews favoriteNews) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insert(favoriteNews);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setFavDataData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setFavDataData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setFavDataData:: ", error);
            }
        });
    }


    /**
     * Builds plain CommonNewsModel copies of the stored favourites, ordered by sysytemTimeNano
     * from largest to smallest, and limited to the selected channel's language when one is known.
     * The result is never null: with no favourites, or none matching, it is an empty list.
     */
    public ArrayList<CommonNewsModel> getFavoriteNewsList() {
        String language = null;
        // Each link in the chain is checked, so a missing application, channel or language name
        // leaves language null, which turns the filter off and returns favourites in every
        // language.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null && WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) {
            language = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
        }

        // Sorting happens in the database query, so the loop below only filters and copies,
        // keeping the final order.
        RealmResults<FavoriteNews> data = realm.where(FavoriteNews.class).findAllSorted("sysytemTimeNano", Sort.DESCENDING);
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        if (data != null && data.size() > 0) {

            Iterator<FavoriteNews> iterator = data.iterator();
            while (iterator.hasNext()) {
                FavoriteNews model = iterator.next();

                // The comparison ignores case, so "Hindi" matches "hindi". A favourite with a null
                // language fails equalsIgnoreCase and is skipped whenever a language filter is
                // set.
                if (language != null && !(language.equalsIgnoreCase(model.getLanguage()))) {
                    continue;
                }

                // The copies are ordinary objects, so callers can keep them after the Realm
                // changes or is closed.
                CommonNewsModel newsModel = new CommonNewsModel();

                newsModel.setId(model.getNewsId());
                newsModel.setTitle(model.getNewsTitle());
                newsModel.setUrl(model.getUrl());
                newsModel.setThumbnail_url(model.getThumbnailUrl());
                newsModel.setSection(model.getSection());
                newsModel.setSection_url(model.getSectionUrl());
                newsModel.setNews_type(model.getNewsType());
                newsModel.setTimestamp(model.getTimestamp());
                newsModel.setIsyoutube(model.getIsYoutube());
                newsModel.setVideourl(model.getVideoUrl());
                newsModel.setStory_s3_url(model.getStoryS3Url());
                newsModel.setUrl(model.getUrl());
                newsModel.setWebsiteurl(model.getWebsiteUrl());

                newsModel.setNumberOfImages(model.getNumberOfImages());
                newsModel.setPlayTime(model.getPlayTime());

                newsList.add(newsModel);
            }
        }

        return newsList;
    }


    /**
     * Upserts one CachedResponse without clearing the table, so responses for different ids
     * accumulate; whether an existing row is replaced depends on the model's primary key.
     * findSectionNews reads them back.
     */
    public void saveSectionNews(final CachedResponse sectionNews) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insertOrUpdate(sectionNews);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setSectionNewsListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setSectionNewsListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setSectionNewsListData:: ", error);
            }
        });
    }

    /**
     * Same background upsert for CacheEntry; the rows are read back by findGalleryItem and cleared
     * as a whole by deleteGalleryItems.
     */
    public void saveGalleryItem(final CacheEntry gallery) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insertOrUpdate(gallery);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * Background upsert for CachedNews, the rows that findChannelItem scans.
     */
    public void saveChannelItem(final CachedNews news) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insertOrUpdate(news);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * Background upsert for CachedResponse2, the rows that findGalleryEntry scans.
     */
    public void saveGalleryEntry(final CachedResponse2 response) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insertOrUpdate(response);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * Background upsert of a PhotoGalleryList without clearing earlier rows.
     */
    public void saveGalleryList(PhotoGalleryList photoGalleryList) {
        final PhotoGalleryList data = photoGalleryList;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insertOrUpdate(data);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setPhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setPhotoGalleryListData:: ", error);
            }
        });
    }

    /**
     * Returns the first BriefData row or null; saveBriefData keeps the table at one row.
     */
    public BriefData getBriefData() {
        RealmResults<BriefData> data = realm.where(BriefData.class).findAll();

        if (data.size() > 0)
            return data.get(0);

        return null;
    }


    /**
     * Replaces BriefData by clearing the table and inserting in one background transaction, with
     * the same caught-error behaviour as saveConfigData.
     */
    public void saveBriefData(BriefData briefData) {
        final BriefData data = briefData;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    //clear
                    realm.delete(BriefData.class);
                    //set
                    realm.insertOrUpdate(data);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setBriefData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setBriefData:: ", error);
            }
        });
    }

    /**
     * Returns the first stored MySelection2 or null; the returned object is managed and reflects
     * later writes.
     */
    public MySelection2 getMySelection() {
        RealmResults<MySelection2> data = realm.where(MySelection2.class).findAll();

        if (data.size() > 0)
            return data.get(0);

        return null;
    }

    /**
     * Replaces the stored MySelection2 by clearing the table and inserting in one background
     * transaction, so getMySelection sees only the new one after the commit.
     */
    public void saveMySelection(MySelection2 mySelection) {
        final MySelection2 data = mySelection;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    //clear
                    realm.delete(MySelection2.class);
                    //set
                    realm.insertOrUpdate(data);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "setMySelection :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "setMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "setMySelection:: ", error);
            }
        });
    }

    /**
     * Removes every MySelection2 row; getMySelection returns null once this commits.
     */
    public void deleteMySelection() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(MySelection2.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteMySelection :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteMySelection:: onError: ", error);
            }
        });
    }

    /**
     * Copies every HubItemModel into new objects. It returns null, not an empty list, when no rows
     * are stored, so unlike getFavoriteNewsList, callers must check for null.
     */
    public ArrayList<HubItemModel> getNewsArticleCopies() {
        RealmResults<HubItemModel> data = realm.where(HubItemModel.class).findAll();
        ArrayList<HubItemModel> newsArticles = new ArrayList<>();

        if (data != null && data.size() > 0) {
            Iterator<HubItemModel> iterator = data.iterator();

            while (iterator.hasNext()) {
                HubItemModel hubItem = iterator.next();
                // Built with new and filled from eight getters, so the copy holds no link to the
                // query results. Fields not copied keep their defaults.
                HubItemModel hubItemModelCopy = new HubItemModel();

                hubItemModelCopy.setNewsId(hubItem.getNewsId());
                hubItemModelCopy.setId(hubItem.getId());
                hubItemModelCopy.setTitle(hubItem.getTitle());
                hubItemModelCopy.setTimestamp(hubItem.getTimestamp());
                hubItemModelCopy.setSection(hubItem.getSection());
                hubItemModelCopy.setSectionUrl(hubItem.getSectionUrl());
                hubItemModelCopy.setMessage(hubItem.getMessage());
                hubItemModelCopy.setDeepLinkUrl(hubItem.getDeepLinkUrl());

                newsArticles.add(hubItemModelCopy);
            }
        } else {
            return null;
        }
        return newsArticles;
    }

    /**
     * Empties the LatestNews table in a background transaction.
     */
    public void deleteLatestNews() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(LatestNews.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteLatestNews :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteLatestNews:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteLatestNews:: onError: ", error);
            }
        });
    }


    /**
     * Removes all ReadOffline2 rows in a background transaction.
     */
    public void deleteReadOffline() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(ReadOffline2.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteReadOffLine :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteReadOffLine:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteReadOffLine:: onError: ", error);
            }
        });
    }

    /**
     * Asynchronous clear of NotificationData. If it is queued just before a saveNotification call,
     * the order in which the two commits happen decides whether the newly saved row survives.
     */
    public void deleteNotification() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(NotificationData.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deleteNotification :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deleteNotification:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deleteNotification:: onError: ", error);
            }
        });
    }

    /**
     * Clears every CacheEntry, so findGalleryItem returns null for all ids after the commit.
     */
    public void deleteGalleryItems() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(CacheEntry.class);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "deletePhotoGalleryListData :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLogger.debug("RealmController-->>", "deletePhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLogger.error("RealmController-->>", "deletePhotoGalleryListData:: onError: ", error);
            }
        });

    }

    /**
     * Blocking transaction that deletes HubItemModel rows older than three days. It has no try
     * block, so a query error cancels the transaction and propagates to the caller.
     */
    public void deleteOldNews() {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // cut-off three days back, in seconds
                Calendar calendar = Calendar.getInstance();
                // Calendar carries the subtraction across month and year boundaries, so three days
                // back from early January lands in the previous year at the same wall-clock time.
                calendar.add(Calendar.DAY_OF_YEAR, -3);
                // Milliseconds are divided by 1000 with truncation. For example, a current time of
                // 1,700,000,123,456 ms minus 259,200,000 ms gives a cut-off of 1,699,740,923
                // seconds, when no clock change falls in the span.
                Long unTillTime = calendar.getTime().getTime() / 1000L;
                RealmQuery<HubItemModel> hubItemModel = realm.where(HubItemModel.class);
                // Stored timestamps must be in seconds for this comparison, since a millisecond
                // value is about a thousand times larger and would never fall below the cut-off.
                // Rows exactly at the cut-off are kept, because lessThan is strict.
                hubItemModel.lessThan("timestamp", unTillTime);
                RealmResults<HubItemModel> results = hubItemModel.findAll();
                if (results != null && results.size() > 0) {
                    results.deleteAllFromRealm();
                }
            }
        });
    }

    /**
     * Deletes every FavoriteNews row whose newsId exactly equals the given id, in a blocking
     * transaction. Matching here is case-sensitive, unlike the find methods, and an id with no
     * match leaves the table unchanged.
     */
    public void markNewsAsRead(String newsId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    RealmQuery<FavoriteNews> query = realm.where(FavoriteNews.class);
                    query.equalTo("newsId", newsId);
                    RealmResults<FavoriteNews> results = query.findAll();
                    if (results == null) {
                        return;
                    }

                    for (FavoriteNews result : results) {
                        result.deleteFromRealm();
                    }
                } catch (NullPointerException e) {
                    AppLogger.error("RealmController-->>", "execute: NullPointerException :: ", e);
                } catch (Exception e) {
                    AppLogger.error("RealmController-->>", "execute: Exception :: ", e);
                }
            }
        });
    }
}
