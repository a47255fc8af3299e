// Stand-in for the ReYun plug-in's marker class: its presence tells ReYunUtil that ReYunGame is there.
package com.beltato.reyun;

public class ReYunTag {
}
