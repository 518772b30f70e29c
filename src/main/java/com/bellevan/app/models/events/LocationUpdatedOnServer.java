package com.bellevan.app.models.events;

/**
 * Posted when the server has the driver's latest position.
 */
public class LocationUpdatedOnServer {
}
