/*
 * A tree of match lists: the root holds groups, each group a time and its matches, and each match
 * its scores, two teams and its guide rooms. Every field is private and read through a getter,
 * except subscribe, which also has a setter so a match's subscription can be flipped in place.
 */
package com.welrozo.tv.player.app.bean;

import java.util.List;

/** Match lists grouped by day, each match with its teams and the live rooms that guide it. */
public class MatchContentBean {
    /**
     * Null until something fills it, so callers must handle null as well as an empty list.
     */
    private List<MatchListsBean> matchLists;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<MatchListsBean> getMatchLists() {
        return matchLists;
    }

    /**
     * One group of matches; its matchTime sits at group level, apart from the matchTime each match
     * carries.
     */
    public static class MatchListsBean {
        private String matchTime;
        private List<MatchInfosBean> matchInfos;

        public String getMatchTime() {
            return matchTime;
        }

        public List<MatchInfosBean> getMatchInfos() {
            return matchInfos;
        }

        public static class MatchInfosBean {
            private String id;
            private String matchTime;
            private String matchShortName;
            private int status;
            private int sportsType;
            private int homeScore;
            private int awayScore;
            private boolean subscribe;
            private HomeTeamBean homeTeam;
            private AwayTeamBean awayTeam;
            private List<GuidesBean> guides;

            public String getId() {
                return id;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public String getMatchShortName() {
                return matchShortName;
            }

            public int getStatus() {
                return status;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getHomeScore() {
                return homeScore;
            }

            public int getAwayScore() {
                return awayScore;
            }

            public boolean isSubscribe() {
                return subscribe;
            }

            /**
             * Changes this instance in place; every list that holds it sees the new value at once.
             */
            public void setSubscribe(boolean subscribe) {
                this.subscribe = subscribe;
            }

            public HomeTeamBean getHomeTeam() {
                return homeTeam;
            }

            public AwayTeamBean getAwayTeam() {
                return awayTeam;
            }

            /**
             * Returns the stored guide list itself, which is null when nothing has set it.
             */
            public List<GuidesBean> getGuides() {
                return guides;
            }

            /**
             * The shape both sides share; score is a primitive int and reads 0 when unset, and
             * nothing here ties it to the match's homeScore or awayScore.
             */
            public static class TeamBean {
                private String teamName;
                private String teamIcon;
                private int score;

                public String getTeamName() {
                    return teamName;
                }

                public String getTeamIcon() {
                    return teamIcon;
                }

                public int getScore() {
                    return score;
                }
            }

            /**
             * Adds nothing to TeamBean, so home and away sides differ only by type and code taking
             * TeamBean serves both.
             */
            public static class HomeTeamBean extends TeamBean {
            }

            public static class AwayTeamBean extends TeamBean {
            }

            /** A live room that shows the match; status 1 is on air, sportType 1 is basketball. */
            public static class GuidesBean {
                private String roomId;
                private String roomName;
                private String name;
                private String avatar;
                private String matchCutImg;
                /**
                 * These four are primitive ints, so a missing value reads 0, which is neither on
                 * air nor basketball.
                 */
                private int status;
                private int recommend;
                private int sportType;
                private int hotNum;

                public String getRoomId() {
                    return roomId;
                }

                public String getRoomName() {
                    return roomName;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getMatchCutImg() {
                    return matchCutImg;
                }

                public int getStatus() {
                    return status;
                }

                public int getRecommend() {
                    return recommend;
                }

                public int getSportType() {
                    return sportType;
                }

                public int getHotNum() {
                    return hotNum;
                }
            }
        }
    }
}
