package com.beltato.supersdk.callback;

/**
 * Handed to a plug-in task (PluginIOther.doTask).
 */
public interface KPPluginTaskListener {
}
