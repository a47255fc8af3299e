package com.beltato.supersdk.callback;

/**
 * Handed to a plug-in task; the first commit calls none of its members.
 */
public interface KPPluginTaskListener {
}
