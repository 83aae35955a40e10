/*
 * Holds the stored or downloaded sticker data as plain fields whose names match the JSON keys, so
 * Gson can fill and write them directly. A ContentModel wraps the list of packs, and each
 * StickerPacksBean carries a pack's metadata and its StickersBean list. The provider, the editor
 * screens and the download code all read and change these same objects.
 */
package brilavia.infiniteloops.info.model;

import java.util.List;

/**
 * Gson bean of files/contents.json, and of each pack in the server's pack list.
 */
public class ContentModel {
    /**
     * May be null when the JSON has no sticker_packs key. Readers such as the provider and
     * setBottomSheet replace a null list with an empty one.
     */
    private List<StickerPacksBean> sticker_packs;

    public List<StickerPacksBean> getSticker_packs() {
        return sticker_packs;
    }

    public void setSticker_packs(List<StickerPacksBean> sticker_packs) {
        this.sticker_packs = sticker_packs;
    }

    public static class StickerPacksBean {
        /**
         * The key for finding a pack again and the path segment in the provider's URIs. Packs made
         * on the device get Utils.randomIdentifier.
         */
        private String identifier;
        private String name;
        private String publisher;
        /**
         * For stored packs this is the file name returned by Utils.processImageResult when the
         * picker index is -1.
         */
        private String tray_image_file;
        private String publisher_email;
        private String publisher_website;
        private String privacy_policy_website;
        private String license_agreement_website;
        /** A reward pack downloads only once a rewarded video has been watched. */
        private boolean reward;
        /** A pack made on the device, to which the user adds stickers. */
        private boolean custom;
        /**
         * May be null when the JSON has none; the provider and the sticker dialog check for that.
         * Packs made on the device start with an empty list.
         */
        private List<StickersBean> stickers;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getTray_image_file() {
            return tray_image_file;
        }

        public void setTray_image_file(String tray_image_file) {
            this.tray_image_file = tray_image_file;
        }

        public String getPublisher_email() {
            return publisher_email;
        }

        public void setPublisher_email(String publisher_email) {
            this.publisher_email = publisher_email;
        }

        public String getPublisher_website() {
            return publisher_website;
        }

        public void setPublisher_website(String publisher_website) {
            this.publisher_website = publisher_website;
        }

        public String getPrivacy_policy_website() {
            return privacy_policy_website;
        }

        public void setPrivacy_policy_website(String privacy_policy_website) {
            this.privacy_policy_website = privacy_policy_website;
        }

        public String getLicense_agreement_website() {
            return license_agreement_website;
        }

        public void setLicense_agreement_website(String license_agreement_website) {
            this.license_agreement_website = license_agreement_website;
        }

        /**
         * There is no setter, so only the JSON sets this flag. RewardVideo reads it to decide
         * whether a video must be watched first.
         */
        public boolean isReward() {
            return reward;
        }

        public boolean isCustom() {
            return custom;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }

        public List<StickersBean> getStickers() {
            return stickers;
        }

        public void setStickers(List<StickersBean> stickers) {
            this.stickers = stickers;
        }

        public static class StickersBean {
            /**
             * A file name for stored packs and an image URL for online ones, as the sticker dialog
             * loads it.
             */
            private String image_file;
            /**
             * Read-only here. The provider joins the list with commas, and a null list becomes an
             * empty string.
             */
            private List<String> emojis;

            public String getImage_file() {
                return image_file;
            }

            public void setImage_file(String image_file) {
                this.image_file = image_file;
            }

            public List<String> getEmojis() {
                return emojis;
            }
        }
    }
}
