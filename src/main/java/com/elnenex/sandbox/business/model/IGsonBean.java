package com.elnenex.sandbox.business.model;

// Marker interface for beans handled by Gson.
public interface IGsonBean {
}
