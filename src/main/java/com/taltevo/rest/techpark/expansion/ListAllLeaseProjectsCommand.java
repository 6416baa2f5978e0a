/*
 * An empty command: the request it stands for carries no parameters at all.
 */
package com.taltevo.rest.techpark.expansion;

public class ListAllLeaseProjectsCommand {
}
