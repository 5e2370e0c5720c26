/*
 * Gson target for a response envelope: a boolean flag, a message string, and a list of
 * GraphDetails records read from the "graph_details" array.
 */
package com.velsato.Model.Graph_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GraphData {
    /**
     * The JSON key is spelled "responce" and must match the server's key exactly, or the flag
     * stays false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * When the key is absent, the initializer's empty list stays, so the getter returns an empty
     * list rather than null.
     */
    @SerializedName("graph_details")
    @Expose
    private List<GraphDetails> graph_details = new ArrayList<>();

    public List<GraphDetails> getGraph_details() {
        return graph_details;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setGraph_details(List<GraphDetails> graph_details) {
        this.graph_details = graph_details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
