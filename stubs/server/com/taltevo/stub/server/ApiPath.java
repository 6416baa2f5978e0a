// Stands in for the app's platform server: reads an api path as module + verb + resource ("Thing").
package com.taltevo.stub.server;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "/evh/forum/listTopics" -> module "forum", verb "list", kind LIST, thing "Topic" (singular), key
 * "forum:Topic". "By…/For…/Of…/With…" tails and "Detail/Info/DTO/List" endings are dropped from the
 * thing, so listTopicsByCategory and getTopicDetail reach the records of newTopic.
 */
public final class ApiPath {
    public enum Kind { CREATE, SAVE, UPDATE, DELETE, LIST, GET, LOGON, LOGON_BY_TOKEN, SIGNUP, VERIFY_AND_LOGON, PUNCH, OTHER }

    static final String PREFIX = "/evh";
    private static final List<String> CREATE = Arrays.asList("create", "add", "new", "post", "insert", "publish", "request");
    private static final List<String> UPDATE = Arrays.asList("update", "set", "modify", "edit", "change");
    private static final List<String> DELETE = Arrays.asList("delete", "remove", "cancel", "del");
    private static final List<String> LIST = Arrays.asList("list", "search", "find", "query");
    private static final List<String> GET = Arrays.asList("get", "show", "fetch", "check");
    private static final Pattern VERB = Pattern.compile("([a-z]+)([A-Z0-9].*)?");
    private static final Pattern OR_VERB = Pattern.compile("Or([A-Z][a-z]+)([A-Z0-9].*)?");
    private static final Pattern TAIL = Pattern.compile("(?<=[a-z0-9])(By|For|Of|With)[A-Z].*$");
    private static final Pattern ENDING = Pattern.compile("(?<=[a-z0-9])(Details?|Infos?|DTOs?|Dtos?|List)$");

    public final String path;
    public final String module;
    public final String verb;
    public final Kind kind;
    public final String thing;

    public ApiPath(String raw) {
        String p = raw == null ? "/" : raw.split("\\?")[0];
        if (p.startsWith(PREFIX + "/")) p = p.substring(PREFIX.length());
        path = p;
        int cut = p.lastIndexOf('/');
        module = cut <= 0 ? "" : p.substring(1, cut);
        String last = p.substring(cut + 1);
        Matcher m = VERB.matcher(last);
        String v = m.matches() ? m.group(1) : last;
        String rest = m.matches() && m.group(2) != null ? m.group(2) : "";
        Kind k = kindOf(v);
        // "alarmList": a thing followed by "List" lists that thing.
        if (k == Kind.OTHER && rest.equals("List")) { k = Kind.LIST; rest = Character.toUpperCase(v.charAt(0)) + v.substring(1); }
        Matcher or = OR_VERB.matcher(rest);
        if (or.matches() && kindOf(or.group(1).toLowerCase(Locale.ROOT)) != Kind.OTHER) {
            k = Kind.SAVE;
            rest = or.group(2) == null ? "" : or.group(2);
        }
        if (v.equals("save")) k = Kind.SAVE;
        // "/flow/fireButton": answered with the button fired (a record the test put there)
        if (v.equals("fire")) k = Kind.GET;
        // "/techpark/punch/punchClock": a clock-in or -out, recorded with the server's time of it
        if (v.equals("punch")) k = Kind.PUNCH;
        // "/remind/getSelfRemindsByDate": a get of things (a plural) by something lists them
        String of = TAIL.matcher(rest).replaceFirst("");
        if (k == Kind.GET && !of.equals(rest) && !singular(lastWord(of)).equals(lastWord(of))) k = Kind.LIST;
        // "/techpark/punch/monthlyStatisticsByMember": a report, read like a get (a record the test put there)
        if (v.equals("monthly") || v.equals("daily")) k = Kind.GET;
        if (last.equals("logon")) k = Kind.LOGON;
        if (last.equals("logonByToken")) k = Kind.LOGON_BY_TOKEN;
        if (last.equals("verifyAndLogon")) k = Kind.VERIFY_AND_LOGON;
        if (last.toLowerCase(Locale.ROOT).startsWith("signup")) k = Kind.SIGNUP;
        // The signed-in user's system info (start-up): read like a get.
        if (last.equals("systemInfo")) k = Kind.GET;
        verb = v;
        kind = k;
        String t = normalise(rest);
        // "updateGeneralTaskStatus": a status change updates the thing itself (GeneralTask)
        if (k == Kind.UPDATE && t.endsWith("Status") && t.length() > 6) t = t.substring(0, t.length() - 6);
        // "/group/create", "/group/get": a bare verb acts on the module's own thing (Group)
        String mod = module.substring(module.lastIndexOf('/') + 1);
        thing = t.isEmpty() && !mod.isEmpty() ? singular(Character.toUpperCase(mod.charAt(0)) + mod.substring(1)) : t;
    }

    private static Kind kindOf(String v) {
        if (CREATE.contains(v)) return Kind.CREATE;
        if (UPDATE.contains(v)) return Kind.UPDATE;
        if (DELETE.contains(v)) return Kind.DELETE;
        if (LIST.contains(v)) return Kind.LIST;
        if (GET.contains(v)) return Kind.GET;
        return Kind.OTHER;
    }

    static String normalise(String t) {
        t = TAIL.matcher(t).replaceFirst("");
        t = ENDING.matcher(t).replaceFirst("");
        String w = lastWord(t);
        return t.substring(0, t.length() - w.length()) + singular(w);
    }

    public String key() { return module + ":" + thing; }

    /** Same module and one thing is the other's camel-case tail (MyUnfinishedMeeting ~ Meeting). */
    boolean sameResource(String key) {
        int c = key.indexOf(':');
        if (!key.substring(0, c).equals(module)) return false;
        String t = key.substring(c + 1);
        return tail(t, thing) || tail(thing, t);
    }

    private static boolean tail(String a, String b) {
        if (b.isEmpty()) return a.isEmpty();
        return a.endsWith(b) && (a.length() == b.length() || Character.isUpperCase(b.charAt(0)));
    }

    static String lastWord(String t) {
        int i = t.length() - 1;
        while (i > 0 && !Character.isUpperCase(t.charAt(i))) i--;
        return t.substring(Math.max(i, 0));
    }

    static String singular(String w) {
        if (w.endsWith("ies") && w.length() > 3) return w.substring(0, w.length() - 3) + "y";
        if (w.matches(".*(sses|xes|ches|shes|uses)$")) return w.substring(0, w.length() - 2);
        if (w.endsWith("s") && !w.matches(".*(ss|us|is)$")) return w.substring(0, w.length() - 1);
        return w;
    }

    static String plural(String w) {
        if (w.isEmpty()) return w;
        if (w.matches(".*[^aeiou]y$")) return w.substring(0, w.length() - 1) + "ies";
        if (w.matches(".*(s|x|ch|sh)$")) return w + "es";
        return w + "s";
    }

    static String lcFirst(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** Names a list of this thing goes by in a response object: "userAddresses", "addresses". */
    List<String> listNames() {
        return Arrays.asList(lcFirst(plural(thing)), lcFirst(plural(lastWord(thing))));
    }

    @Override public String toString() { return path; }
}
