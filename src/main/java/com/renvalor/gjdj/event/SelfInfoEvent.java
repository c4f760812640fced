package com.renvalor.gjdj.event;

/** The signed-in user has been loaded into the DataManager. */
public class SelfInfoEvent {
}
