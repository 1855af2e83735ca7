/*
 * Backend stand-in for the app's API: a small working HTTP server (JDK HttpServer + Gson) that
 * answers every path the app calls, keeps its state while it runs and serves its own pictures,
 * media files and web pages. BackendServer.start(0) binds a free loopback port (for tests);
 * main() takes the port from args[0] or -Dbackend.port (default 8080) and prints the base URL.
 */
package com.valvorix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private interface Handler {
        void handle(Req r) throws IOException;
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore = new Store();
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final MediaFiles mFiles = new MediaFiles(mStore);

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        routes();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newFixedThreadPool(4);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::dispatch);
        mServer.start();
    }

    /** Starts a server on 127.0.0.1:port; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend on port " + port, e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer server = start(port);
        System.out.println(server.baseUrl());
    }

    private void routes() {
        AccountApi account = new AccountApi(mStore);
        CatalogApi catalog = new CatalogApi(mStore);
        ActivityApi activity = new ActivityApi(mStore);
        Pages pages = new Pages(mStore);

        route(account::open, "api/user/open");
        route(account::register, "api/user/register");
        route(account::signIn, "api/user/signin");
        route(account::signOut, "api/user/signout");
        route(account::findPassword, "api/user/findpwd");
        route(account::socialSignIn, "api/user/fbsignin", "api/user/twsignin", "api/user/glsignin");
        route(account::profile, "api/user/profile");
        route(account::publicProfile, "api/public/profile");
        route(account::uploadAvatar, "api/user/uploadavatar");
        route(account::pushToken, "api/user/notify");
        route(account::feedback, "api/user/feedback");
        route(account::messages, "api/user/message");
        route(account::unread, "api/user/unreadmessage");
        route(account::follow, "api/user/follow");
        route(account::fans, "api/user/fans");
        route(account::publicFollowOrFans, "api/public/follow", "api/public/fans");
        route(account::recommend, "api/public/recommend");
        route(account::uploaders, "api/category/uploader");
        route(account::reportVideo, "api/user/report");
        route(account::adConfig, "api/user/adconfig");
        route(account::shareApp, "api/public/shareapp");
        route(account::trackerEvent, "api/analytics/event", "api/ad/install");

        route(catalog::menu, "api/category/menu");
        route(catalog::query, "api/category/query");
        route(catalog::sections, "api/category/list");
        route(catalog::more, "api/category/more");
        route(catalog::discoverHeader, "api/category/discover", "api/category/commingsoon");
        route(catalog::filter, "api/category/filter");
        route(catalog::trending, "api/public/trending");
        route(catalog::fresh, "api/public/freshnew");
        route(catalog::bubble, "api/public/bubble");
        route(catalog::tag, "api/public/tag");
        route(catalog::postDetail, "api/public/detail");
        route(catalog::discover, "api/public/discover");
        route(catalog::columns, "api/public/column");
        route(catalog::columnVideos, "api/public/columnvideo");
        route(catalog::home, "api/public/home", "api/user/home", "api/public/unfollow");
        route(catalog::userVideos, "api/public/video");
        route(catalog::detail, "api/video/detail");
        route(catalog::next, "api/video/next");
        route(catalog::related, "api/video/relative");
        route(catalog::browse, "api/video/browse");
        route(catalog::subtitles, "api/video/subtitles");
        route(catalog::found, "api/spider/list");
        route(catalog::authorize, "api/user/auth", "api/user/auth3");
        route(catalog::lived, "api/public/lived");
        route(catalog::liveAuth, "api/user/liveauth");
        route(catalog::hotWords, "api/search/hotwords");
        route(catalog::wordAssoc, "api/search/wordassoc");
        route(catalog::searchVideos, "api/search/go");
        route(catalog::searchSharers, "api/search");
        route(catalog::articles, "api/article/list");
        route(catalog::article, "api/article/detail");
        route(catalog::likeArticle, "api/article/like");
        route(catalog::vote, "api/article/vote");

        route(activity::isFavorite, "api/user/isfavorite");
        route(activity::favorite, "api/user/favorite");
        route(activity::history, "api/user/history");
        route(activity::removeAllHistory, "api/history/removeall_v2");
        route(activity::like, "api/user/like", "api/user/unlike");
        route(activity::checkLike, "api/video/checklike");
        route(activity::addLike, "api/video/addlike");
        route(activity::ownVideos, "api/user/video");
        route(activity::comments, "api/comment/list");
        route(activity::count, "api/comment/count");
        route(activity::userComments, "api/user/mycomment", "api/public/comment");
        route(activity::add, "api/comment/add");
        route(activity::likeComment, "api/comment/like", "api/comment/unlike");
        route(activity::report, "api/comment/report");
        route(activity::remove, "api/comment/remove");

        route(pages::detailNew, "page/detailnew");
        route(pages::audit, "page/audit");
        route(pages::detailMore, "page/detailmore");
        route(pages::contribute, "page/contribute");
        route(pages::legal, "page/terms", "page/privacy", "page/copyright");
        route(pages::promo, "api/package/promo");
    }

    private void route(Handler handler, String... paths) {
        for (String path : paths) {
            mRoutes.put(path, handler);
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Handler h = mRoutes.get(r.path);
            if (h == null) {
                if (r.path.startsWith("media/")) {
                    h = mFiles::media;
                } else if (r.path.startsWith("img/") || r.path.startsWith("resize_")) {
                    h = mFiles::image;
                } else if (r.path.startsWith("upload/")) {
                    h = mFiles::upload;
                } else {
                    h = BackendServer::notFound;
                }
            }
            synchronized (mStore) {
                h.handle(r);
            }
        } catch (RuntimeException | IOException e) {
            System.err.println("backend: " + ex.getRequestURI() + ": " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer was already started
            }
        } finally {
            ex.close();
        }
    }

    static void notFound(Req r) throws IOException {
        r.send(404, "application/json; charset=utf-8",
                "{\"result\":{\"status\":404,\"message\":\"not found\"}}".getBytes("UTF-8"));
    }
}
