/*
 * Requests driving routes from the Directions service on a background AsyncTask and hands the
 * result to a DirectionsCallback on the main thread. The two constructors choose between a plain
 * origin-to-destination route and one through a waypoint string. Each request builds its own
 * GeoApiContext and shuts it down when the request ends, whatever the outcome. detach stops
 * delivery of a result that is still in flight.
 */
package com.bellevan.app.location;

import android.os.AsyncTask;
import android.util.Log;

import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.LatLng;
import com.google.maps.model.TravelMode;
import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.listeners.DirectionsCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The route request starts as soon as the object is built, and the result reaches the callback on
 * the main thread. API, interruption and IO failures produce null, and the callback then gets
 * null.
 */
public class DirectionsFetcher {
    /**
     * Not final so that detach can clear it; both tasks read it only in onPostExecute.
     */
    private DirectionsCallback callback;
    private final String apiKey;
    private final LatLng origin;
    private final LatLng destination;
    /**
     * Set only by the waypoint constructor; the other constructor leaves it null, and its task
     * never reads it.
     */
    private String waypoints;

    /**
     * Because execute is called here, construction must happen on the main thread, as AsyncTask
     * requires. The waypoints string is passed to the request exactly as given.
     */
    public DirectionsFetcher(LatLng origin, LatLng destination,String waypoints, String apiKey, DirectionsCallback callback) {
        this.callback = callback;
        this.apiKey = apiKey;
        this.waypoints=waypoints;
        this.origin = origin;
        this.destination = destination;

        Log.d("Direction","------------O: "+origin.toString());
        Log.d("Direction","------------D: "+destination.toString());
        Log.d("Direction","------------W: "+waypoints);

        new WaypointRouteTask().execute();
    }

    /**
     * A new context is built per request: at most 3 queries per second and 30 second timeouts for
     * connect, read and write, sent to the Directions service R.string.directions_host names.
     */
    private GeoApiContext createGeoContext() {
        return new GeoApiContext.Builder()
                .baseUrlOverride(BaseApplication.getInstance().getString(R.string.directions_host))
                .apiKey(apiKey)
                .queryRateLimit(3)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * After this the running request still completes, but onPostExecute finds no callback and
     * delivers nothing, not even the null failure result.
     */
    public void detach() {
        this.callback = null;
    }

    /**
     * Works like RouteTask, except that the waypoints are added between origin and destination.
     */
    private class WaypointRouteTask extends AsyncTask<Void, Void, DirectionsResult> {
        @Override
        protected DirectionsResult doInBackground(Void... params) {
            GeoApiContext context = createGeoContext();
            try {
                return DirectionsApi.newRequest(context)
                        .mode(TravelMode.DRIVING)
                        .origin(origin)
                        .waypoints(waypoints)
                        .destination(destination)
                        .await();
            } catch (ApiException e) {
                e.printStackTrace();
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs whether the request returns or throws, so the per-request context is shut
                // down either way.
                context.shutdown();
            }
        }

        @Override
        protected void onPostExecute(DirectionsResult result) {
            super.onPostExecute(result);
            // Null means one of the caught exceptions; the caller gets the null.
            if (result == null) {
                if (callback != null) {
                    callback.onDirectionsReady(null);
                }
                return;
            }
            if (callback != null) {
                Log.d("Direction", "------------routes: " + result.routes.toString());
                callback.onDirectionsReady(result);
            }
        }
    }


    /**
     * Same flow as the waypoint constructor without waypoints; it starts RouteTask immediately.
     */
    public DirectionsFetcher(LatLng origin, LatLng destination, String apiKey, DirectionsCallback callback) {
        this.callback = callback;
        this.apiKey = apiKey;
        this.origin = origin;
        this.destination = destination;

        Log.d("Direction","------------O: "+origin.toString());
        Log.d("Direction","------------D: "+destination.toString());

        new RouteTask().execute();
    }

    private class RouteTask extends AsyncTask<Void, Void, DirectionsResult> {
        @Override
        protected DirectionsResult doInBackground(Void... params) {
            // await blocks this background thread until the response arrives or a timeout set on
            // the context expires.
            GeoApiContext context = createGeoContext();
            try {
                return DirectionsApi.newRequest(context)
                        .mode(TravelMode.DRIVING)
                        .origin(origin)
                        .destination(destination)
                        .await();
            } catch (ApiException e) {
                e.printStackTrace();
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                context.shutdown();
            }
        }

        @Override
        protected void onPostExecute(DirectionsResult result) {
            super.onPostExecute(result);
            // A null result is still passed on so the caller can tell that the request failed.
            if (result == null) {
                if (callback != null) {
                    callback.onDirectionsReady(null);
                }
                return;
            }
            if (callback != null) {


                Log.d("Direction", "------------routes: " + result.routes.toString());

                callback.onDirectionsReady(result);
            }
        }
    }
}
